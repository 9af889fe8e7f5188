/*
 * Shows one car-rental provider's price, booking button and policy ratings in a bottom sheet that
 * opens expanded. The companion show() writes the provider, logo, day count, policy lists
 * (converted to arrays) and result position into the arguments. onViewCreated restores these from
 * saved state or from the arguments and configures the price and booking views directly. It passes
 * the rest to a RatingBottomSheet item that is bound into the layout. The item's close command
 * dismisses the sheet, and its book command passes a one-second debounce, then reports the
 * provider click to the hosting details activity and dismisses the sheet.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.core.ui.tooling.widget.dialog.BottomSheetDialogUtils
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.CarProviderRatingBottomSheetBinding
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider
import com.pelratra.android.streamingsearch.CarStreamingSearchUtils
import com.pelratra.android.streamingsearch.model.car.CarPolicy
import com.pelratra.android.streamingsearch.model.car.CarPolicyScoreRanking

class CarProviderRatingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in every onCreateView; setViewModel can rely on it because onViewCreated runs after
     * onCreateView.
     */
    private lateinit var binding: CarProviderRatingBottomSheetBinding
    private var provider: CarResultProvider? = null
    private var providerLogo: String? = null
    /**
     * Stays 0 until it is read from a bundle; it is passed to the price view together with the
     * provider.
     */
    private var daysCount: Int = 0
    private var carPolicies: Array<CarPolicy>? = emptyArray()
    private var carPolicyScoreRankings: Array<CarPolicyScoreRanking>? = emptyArray()
    private var viewModel: RatingBottomSheet? = null
    private var vestigoResultPosition: Int? = null

    /**
     * Elapsed-realtime timestamp of the last accepted booking click, with 0 meaning none yet;
     * because elapsed realtime counts from boot, the first click normally passes the debounce
     * check.
     */
    private var lastClickTimeMillis: Long = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        BottomSheetDialogUtils.setExpandedWhenShown(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CarProviderRatingBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CAR_PROVIDER, provider)
        outState.putString(KEY_PROVIDER_LOGO, providerLogo)
        outState.putInt(KEY_DAYS_COUNT, daysCount)
        outState.putParcelableArray(KEY_CAR_POLICIES, carPolicies)
        outState.putParcelableArray(KEY_CAR_POLICY_SCORE_RANKINGS, carPolicyScoreRankings)
        // The position is written only when it is non-null, because putInt takes a primitive
        // value.
        vestigoResultPosition?.run { outState.putInt(EXTRA_VESTIGO_RESULT_POSITION, this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel(savedInstanceState)
    }

    private fun setViewModel(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            provider = savedInstanceState.getParcelable(KEY_CAR_PROVIDER)
            providerLogo = savedInstanceState.getString(KEY_PROVIDER_LOGO)
            daysCount = savedInstanceState.getInt(KEY_DAYS_COUNT)
            // The safe cast leaves the field null, rather than throwing, if the stored array's
            // runtime type is not an array of the expected element type.
            carPolicies = savedInstanceState.getParcelableArray(KEY_CAR_POLICIES) as? Array<CarPolicy>
            carPolicyScoreRankings =
                savedInstanceState.getParcelableArray(KEY_CAR_POLICY_SCORE_RANKINGS) as? Array<CarPolicyScoreRanking>
            // getInt returns 0 when the key is absent, so after this line the position is never
            // null, whether or not a position was saved.
            vestigoResultPosition = savedInstanceState.getInt(EXTRA_VESTIGO_RESULT_POSITION)
        } else {
            provider = requireArguments().getParcelable(KEY_CAR_PROVIDER)
            providerLogo = requireArguments().getString(KEY_PROVIDER_LOGO)
            daysCount = requireArguments().getInt(KEY_DAYS_COUNT)
            carPolicies = requireArguments().getParcelableArray(KEY_CAR_POLICIES) as? Array<CarPolicy>
            carPolicyScoreRankings =
                requireArguments().getParcelableArray(KEY_CAR_POLICY_SCORE_RANKINGS) as? Array<CarPolicyScoreRanking>
            vestigoResultPosition = requireArguments().getInt(EXTRA_VESTIGO_RESULT_POSITION)
        }

        // Price and booking views are configured directly on the binding, outside the data-bound
        // item; the booking label is set only when a provider is present.
        binding.providerPrice.configure(provider, daysCount)
        provider?.run {
            binding.bookingButton.configure(CarStreamingSearchUtils.getActionLabel(isWhisky))
        }

        // The item gets the provider's policy overview and car score together with the policy
        // arrays and the logo, and any of these may be null.
        viewModel = RatingBottomSheet(
            provider?.policyOverview,
            provider?.carScore,
            carPolicies,
            carPolicyScoreRankings,
            providerLogo
        )

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            // data binding variable id of the view model
            setVariable(58, viewModel)
        }

        // Both commands are observed against the view lifecycle, so they stop firing once the view
        // is destroyed.
        viewModel?.closeDialogCommand?.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
        viewModel?.bookDialogCommand?.observe(viewLifecycleOwner) { openProviderSite() }
    }

    private fun openProviderSite() {
        // The local activity shadows the fragment's activity property; if the lookup yields null,
        // the safe call below skips the click report but the sheet is still dismissed.
        val activity: StreamingCarResultDetailsActivity? =
            ContextUtils.castContextTo(activity, StreamingCarResultDetailsActivity::class.java)
        val now = SystemClock.elapsedRealtime()
        // ignore repeated clicks within the debounce window
        if (now - lastClickTimeMillis > DEBOUNCE_TIME_MSEC) {
            // With the 1000 ms window, a click at 5000 ms is accepted and stored, a click at 5800
            // ms gives a gap of 800 and is ignored, and a click at 6100 ms gives a gap of 1100 and
            // is accepted.
            lastClickTimeMillis = now
            // The click is reported with the stored result position, and the provider passed along
            // may itself be null.
            vestigoResultPosition?.run { activity?.onProviderClick(provider, this) }
            // Only accepted clicks dismiss the sheet, so a quick double tap reports the click and
            // dismisses the sheet just once.
            dismissAllowingStateLoss()
        }
    }

    companion object {

        private const val TAG =
            "com.pelratra.android.streamingsearch.results.details.car.CarAgencyRatingBottomSheet"

        private const val KEY_CAR_PROVIDER = "KEY_CAR_PROVIDER"
        private const val KEY_PROVIDER_LOGO = "KEY_PROVIDER_LOGO"
        private const val KEY_DAYS_COUNT = "KEY_DAYS_COUNT"
        private const val KEY_CAR_POLICIES = "KEY_CAR_POLICIES"
        private const val KEY_CAR_POLICY_SCORE_RANKINGS = "KEY_CAR_POLICY_SCORE_RANKINGS"

        private const val EXTRA_VESTIGO_RESULT_POSITION: String = "EXTRA_VESTIGO_RESULT_POSITION"
        /**
         * Minimum gap in milliseconds between accepted booking clicks; the comparison is strict,
         * so a gap of exactly 1000 is ignored.
         */
        private const val DEBOUNCE_TIME_MSEC = 1000

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            carProvider: CarResultProvider,
            providerLogo: String?,
            daysCount: Int,
            carPolicies: List<CarPolicy>,
            carPolicyScoreRankings: List<CarPolicyScoreRanking>,
            resultPosition: Int
        ) {
            // The lists are turned into arrays so the arguments hold parcelable arrays, which is
            // the same form onSaveInstanceState writes and setViewModel reads.
            CarProviderRatingBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CAR_PROVIDER, carProvider)
                    putString(KEY_PROVIDER_LOGO, providerLogo)
                    putInt(KEY_DAYS_COUNT, daysCount)
                    putParcelableArray(KEY_CAR_POLICIES, carPolicies.toTypedArray())
                    putParcelableArray(
                        KEY_CAR_POLICY_SCORE_RANKINGS,
                        carPolicyScoreRankings.toTypedArray()
                    )
                    putInt(EXTRA_VESTIGO_RESULT_POSITION, resultPosition)
                }
                show(fragmentManager, TAG)
            }
        }
    }
}
