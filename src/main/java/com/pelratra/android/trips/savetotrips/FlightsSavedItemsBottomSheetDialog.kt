/*
 * Shows the flight results' saved-items sheet, binding the flight layout to a view model held by
 * the activity.
 */
package com.pelratra.android.trips.savetotrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.databinding.FlightsSavedItemsBottomSheetBinding
import com.pelratra.android.trips.savetotrips.saveditems.FlightsSavedItemsViewModel
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/** The flight results screen's saved-items sheet, sharing the activity's view model like the others. */
class FlightsSavedItemsBottomSheetDialog : SavedItemsBottomSheetDialog() {

    /**
     * Scoped to the activity, so this sheet gets the screen's instance; the arguments' bundle is
     * used only when Koin first creates it.
     */
    override val viewModel: FlightsSavedItemsViewModel by activityViewModel {
        parametersOf(requireArguments().getParcelable<VestigoSearchInfoBundle>(PARAMETER_BUNDLE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container, because the dialog attaches the returned root
        // itself.
        binding = FlightsSavedItemsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }
}
