/*
 * Shows a car agency's overall score and per-category breakdown in a bottom sheet that opens
 * expanded. The companion show() puts the score, the breakdown map and the logo into the fragment
 * arguments. onViewCreated reads them back, or reads the saved-state copies after recreation, and
 * wraps them in a CarRatingBreakdownItem that it binds into the layout. A close command from that
 * item dismisses the sheet.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.core.ui.tooling.widget.dialog.BottomSheetDialogUtils
import com.pelratra.android.databinding.CarAgencyRatingBottomSheetBinding
import com.pelratra.android.search.cars.streamingsearch.CarAgencyOverallScore

class CarAgencyRatingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Holds the inflated binding only between onCreateView and onDestroyView; the binding getter
     * unwraps it with !! and so throws if used outside that window.
     */
    private var _binding: CarAgencyRatingBottomSheetBinding? = null
    private val binding get() = _binding!!

    private var overallScore: CarAgencyOverallScore? = null
    private var ratingBreakdown: HashMap<String, CarAgencyOverallScore>? = null
    private var agencyLogo: String? = null
    private var viewModel: CarRatingBreakdownItem? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The shared helper sets up the dialog so that it opens expanded when shown.
        BottomSheetDialogUtils.setExpandedWhenShown(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CarAgencyRatingBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // itself may live on.
        _binding = null
    }

    /**
     * Saves the same three values under the same keys that show() writes to the arguments, so
     * setViewModel can read either bundle with the same code.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_OVERALL_SCORE, overallScore)
        outState.putSerializable(KEY_RATING_CATEGORIES, ratingBreakdown)
        outState.putString(KEY_AGENCY_LOGO, agencyLogo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel(savedInstanceState)
    }

    private fun setViewModel(savedInstanceState: Bundle?) {
        // A non-null saved state means the fragment was recreated, so its saved copies are used
        // instead of the original arguments; requireArguments() throws if the sheet was created
        // without arguments.
        if (savedInstanceState != null) {
            overallScore = savedInstanceState.getParcelable(KEY_OVERALL_SCORE)
            ratingBreakdown =
                savedInstanceState.getSerializable(KEY_RATING_CATEGORIES) as? HashMap<String, CarAgencyOverallScore>
            agencyLogo = savedInstanceState.getString(KEY_AGENCY_LOGO)
        } else {
            overallScore = requireArguments().getParcelable(KEY_OVERALL_SCORE)
            ratingBreakdown =
                requireArguments().getSerializable(KEY_RATING_CATEGORIES) as? HashMap<String, CarAgencyOverallScore>
            agencyLogo = requireArguments().getString(KEY_AGENCY_LOGO)
        }

        // Every value passed here may be null: a missing overall score leaves the display score,
        // description and review count null, and the safe cast above leaves the breakdown null if
        // the stored value is absent or not a HashMap.
        viewModel = CarRatingBreakdownItem(
            overallScore?.displayScore,
            agencyLogo,
            overallScore?.description,
            overallScore?.numberOfReviews,
            ratingBreakdown
        )

        binding.apply {
            // Tying the binding to the view lifecycle limits updates of observable values in the
            // layout to the time the view exists.
            lifecycleOwner = viewLifecycleOwner
            // data binding variable id of the view model
            setVariable(58, viewModel)
        }

        // The observer is removed together with the view; dismissAllowingStateLoss still dismisses
        // after state has been saved, where a plain dismiss would throw.
        viewModel?.closeDialogCommand?.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
    }

    companion object {

        private const val TAG = "com.pelratra.android.streamingsearch.results.details.car.CarAgencyRatingBottomSheet"

        private const val KEY_OVERALL_SCORE = "KEY_OVERALL_SCORE"
        private const val KEY_RATING_CATEGORIES = "KEY_RATING_CATEGORIES"
        private const val KEY_AGENCY_LOGO = "KEY_AGENCY_LOGO"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            overallScore: CarAgencyOverallScore?,
            ratingBreakdown: HashMap<String, CarAgencyOverallScore>?,
            agencyLogo: String?,
        ) {
            // A fresh instance is built on each call, and the values travel in the arguments
            // bundle so they survive the framework recreating the fragment.
            CarAgencyRatingBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_OVERALL_SCORE, overallScore)
                    putSerializable(KEY_RATING_CATEGORIES, ratingBreakdown)
                    putString(KEY_AGENCY_LOGO, agencyLogo)
                }
                show(fragmentManager, TAG)
            }
        }
    }
}
