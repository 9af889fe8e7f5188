/*
 * Builds price alert rows whose switch mirrors a shared LiveData flag and turns the user's flips
 * into create or delete events. The view holder observes the flag only while attached and marks
 * its own writes to the switch so they dispatch nothing. A flip counts only after bind has run,
 * because the tracking position comes from the bound item.
 */
package com.pelratra.android.search.common.inlinepricealertbanner

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.pelratra.android.R
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import dispatch.PriceAlertEventListener

/**
 * A results row with the price alert switch for the search: it follows [isPriceAlertToggled]
 * and hands a user's switch to [dispatcher] as a create or delete event at the banner's place.
 */
class PriceAlertToggleViewHolder<T>(
    itemView: View,
    private val dispatcher: PriceAlertEventListener<InlinePriceAlertAction>,
    isPriceAlertToggled: LiveData<Boolean>,
    lifecycleOwner: LifecycleOwner,
    private val text: Int,
    private val position: (T) -> TrackingPosition,
) : AdapterItemViewHolder<T>(itemView) {

    private val label: TextView = itemView.findViewById(R.id.resultsRowText)
    private val toggle: CompoundButton = itemView.findViewById(R.id.resultsRowToggle)
    /**
     * Set by bind; until then flips are ignored, because there is no position to report.
     */
    private var current: T? = null
    /**
     * True while the observer writes the switch, so that write is not taken as the user's choice.
     */
    private var updating = false

    init {
        val toggledObserver = Observer<Boolean> { on ->
            updating = true
            // A null value counts as off.
            toggle.isChecked = on == true
            updating = false
        }
        // Observing only while attached keeps recycled, off-screen rows from holding the observer;
        // on reattach, LiveData delivers the latest value, so the switch catches up.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = isPriceAlertToggled.observe(lifecycleOwner, toggledObserver)

            override fun onViewDetachedFromWindow(v: View) = isPriceAlertToggled.removeObserver(toggledObserver)
        })
        toggle.setOnCheckedChangeListener { _, isChecked ->
            val at = current?.let(position) ?: return@setOnCheckedChangeListener
            // Skips changes made by the observer, which would otherwise echo the flag's own value
            // back as a new event.
            if (updating) return@setOnCheckedChangeListener
            dispatcher.dispatch(
                if (isChecked) InlinePriceAlertAction.InlinePriceAlertCreateEvent(at) else InlinePriceAlertAction.InlinePriceAlertDeleteEvent(at)
            )
        }
    }

    override fun bind(data: T) {
        current = data
        label.setText(text)
    }
}

/** The inline price alert banner of a results list. */
class InlinePriceAlertBannerItem(
    dispatcher: PriceAlertEventListener<InlinePriceAlertAction>,
    isPriceAlertToggled: LiveData<Boolean>,
    lifecycleOwner: LifecycleOwner,
) : AdapterItemDefinition<InlinePriceAlertBanner>(
    R.layout.streamingsearch_results_listitem_toggle_banner,
    InlinePriceAlertBanner::class.java,
    {
        PriceAlertToggleViewHolder<InlinePriceAlertBanner>(
            it, dispatcher, isPriceAlertToggled, lifecycleOwner, R.string.INLINE_PRICE_ALERT_BANNER_TEXT, InlinePriceAlertBanner::position,
        )
    },
)
