/*
 * Shows the car price prediction row: advice text, prediction text and an icon chosen from the
 * prediction action, plus a price alert toggle and an info icon. The alert controls are active
 * only for WAIT and BUY. The toggle mirrors the shared isAlertAvailable LiveData through a single
 * observer per holder. Tapping the toggle dispatches a create or delete alert event carrying the
 * bound item's position.
 */
package com.pelratra.android.streamingsearch.results.list.car.v2

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.pelratra.android.R
import com.pelratra.android.core.toolkit.text.SpannableTextUtils
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.databinding.PricePredictionItemBinding
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.results.list.car.UpdatedCarPricePrediction
import com.pelratra.android.streamingsearch.results.list.flight.PricePredictionInfoBottomSheetDialog
import carprediction.CarPricePredictionAction
import dispatch.PriceAlertEventListener
import org.koin.core.component.KoinComponent

class PricePredictionViewHolder(
    itemView: View,
    private val dispatcher: PriceAlertEventListener<InlinePriceAlertAction>,
    private val isAlertAvailable: LiveData<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
) :
    AdapterItemViewHolder<UpdatedCarPricePrediction>(
        itemView,
    ),
    KoinComponent {
        private val binding: PricePredictionItemBinding = PricePredictionItemBinding.bind(itemView)
        private var isPriceAlertBannerShown: Boolean = false
        /**
         * Keeping one observer instance per holder lets bind remove it before re-adding, so a
         * recycled holder never has it registered twice.
         */
        private val alertObserver = Observer<Boolean> { value ->
            binding.priceAlertToggle.isChecked = value
        }

        /**
         * The text and icon setters are skipped when the action is neither WAIT nor BUY, so those
         * views keep whatever an earlier bind set.
         */
        override fun bind(data: UpdatedCarPricePrediction) {
            val predictionItem = data.pricePrediction
            val carPricePredictionAction = predictionItem.carPricePredictionAction

            itemView.context.let { context ->
                getAdviceText(carPricePredictionAction, context)?.let { adviceText ->
                    binding.adviceText.text = adviceText
                }
                getPredictionText(carPricePredictionAction, context)?.let { predictionText ->
                    binding.predictionText.text = predictionText
                }
                getBackgroundResource(carPricePredictionAction)?.let { backgroundResource ->
                    binding.predictionIcon.setBackgroundResource(backgroundResource)
                }
            }

            // The description is resolved here so the info click listener captures the description
            // for this bind's action.
            val priceDescription = getDescription(predictionItem.carPricePredictionAction)

            if (!isPriceAlertBannerShown) {
                isPriceAlertBannerShown = true
            }

            // Only WAIT and BUY support alerts; any other or null action hides the divider, the
            // info text and the toggle.
            val priceAlertAvailable =
                carPricePredictionAction == CarPricePredictionAction.WAIT ||
                    carPricePredictionAction == CarPricePredictionAction.BUY

            binding.apply {
                priceAlertInfo.text =
                    itemView.context.getString(R.string.PRICE_ALERT_INFO_DESCRIPTION_V1)
                priceAlertInfo.setTextAppearance(R.style.TextAppearance_Kayak_BodyMediumEmphasis)

                divider.visibility =
                    if (priceAlertAvailable) View.VISIBLE else View.GONE

                priceAlertInfo.visibility =
                    if (priceAlertAvailable) View.VISIBLE else View.GONE

                priceAlertToggle.visibility =
                    if (priceAlertAvailable) View.VISIBLE else View.GONE
            }

            // The observer is removed on every bind, so a row rebound to an action without alerts
            // stops following isAlertAvailable.
            isAlertAvailable.removeObserver(alertObserver)
            if (priceAlertAvailable) {
                // LiveData delivers its current value to a new active observer, so the toggle's
                // checked state matches the shared value right away.
                isAlertAvailable
                    .observe(lifecycleOwner, alertObserver)

                // The checked state at click time decides the event: checked dispatches create and
                // unchecked dispatches delete. The item is the currently bound data, and nothing
                // is dispatched when it is null.
                binding.priceAlertToggle.setOnClickListener {
                    item?.apply {
                        if (binding.priceAlertToggle.isChecked) {
                            dispatcher.dispatch(InlinePriceAlertAction.InlinePriceAlertCreateEvent(position))
                        } else {
                            dispatcher.dispatch(InlinePriceAlertAction.InlinePriceAlertDeleteEvent(position))
                        }
                    }
                }
                binding.infoIcon.setOnClickListener {
                    // This assumes the row's context is an AppCompatActivity; the dialog receives
                    // the string resource id chosen by getDescription.
                    PricePredictionInfoBottomSheetDialog.show(
                        priceDescription,
                        (itemView.context as AppCompatActivity).supportFragmentManager,
                    )
                }
            }
        }

        /**
         * Inserts the advice word into the advice sentence, then highlights that word in the
         * chosen color. It returns null when the action has no advice or the context is null. For
         * example, BUY places the rent advice string into PRICE_PREDICTOR_ADVICE_TEXT and
         * highlights it.
         */
        private fun getAdviceText(carPricePredictionAction: CarPricePredictionAction?, context: Context?): CharSequence? {
            val (adviceId, colorId) =
                when (carPricePredictionAction) {
                    CarPricePredictionAction.WAIT -> R.string.PRICE_PREDICTOR_ADVICE_WATCH to R.color.elevation_one_content
                    CarPricePredictionAction.BUY -> R.string.PRICE_PREDICTOR_ADVICE_RENT to R.color.elevation_one_content
                    else -> null to null
                }
            return (adviceId ?: return null)
                .takeIf {
                    context != null
                }?.run {
                    val fullText = context?.getString(R.string.PRICE_PREDICTOR_ADVICE_TEXT, context.getString(adviceId)) ?: return null
                    val targetText = context.getString(adviceId)
                    SpannableTextUtils.highlightSubstring(
                        fullText,
                        targetText,
                        context.getColor(colorId ?: R.color.elevation_one_content),
                    )
                }
        }

        /**
         * Returns null for actions other than WAIT and BUY, so bind leaves the icon untouched.
         */
        @DrawableRes
        private fun getBackgroundResource(carPricePredictionAction: CarPricePredictionAction?): Int? =
            when (carPricePredictionAction) {
                CarPricePredictionAction.WAIT -> R.drawable.ic_wait_new
                CarPricePredictionAction.BUY -> R.drawable.ic_buy_new
                else -> null
            }

        /**
         * Maps the action to a prediction string resource and resolves it; the result is null for
         * any other action or a null context.
         */
        private fun getPredictionText(
            carPricePredictionAction: CarPricePredictionAction?,
            context: Context?,
        ): CharSequence? =
            when (carPricePredictionAction) {
                CarPricePredictionAction.WAIT -> R.string.PRICE_PREDICTOR_PREDICTION_WATCH
                CarPricePredictionAction.BUY -> R.string.PRICE_PREDICTOR_PREDICTION_BUY
                else -> null
            }?.run {
                context?.getString(this)
            }

        /**
         * Any action other than BUY, including null, falls back to the wait description.
         */
        @StringRes
        private fun getDescription(carPricePredictionAction: CarPricePredictionAction?): Int {
            val descriptionId =
                when (carPricePredictionAction) {
                    CarPricePredictionAction.BUY ->
                        R.string.PRICE_PREDICTOR_BUY_DESCRIPTION
                    else ->
                        R.string.PRICE_PREDICTOR_WAIT_DESCRIPTION
                }

            return descriptionId
        }
    }
