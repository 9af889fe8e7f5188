/*
 * Bottom sheet that shows saved car items: it inflates its own binding and gets an activity-scoped
 * view model from Koin, built from a Parcelable read out of the fragment arguments.
 */
package com.pelratra.android.trips.savetotrips

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.databinding.CarsSavedItemsBottomSheetBinding
import com.pelratra.android.trips.savetotrips.saveditems.CarsSavedItemsViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class CarsSavedItemsBottomSheetDialog : SavedItemsBottomSheetDialog() {

    /**
     * The view model is shared with the host activity, so these parameters apply only when the
     * instance is first created; requireArguments throws if the dialog has no arguments.
     */
    override val viewModel: CarsSavedItemsViewModel by activityViewModel {
        parametersOf(requireArguments().getParcelable<Parcelable>("com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog.PARAMETER_BUNDLE"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false so the fragment framework adds the root to container itself.
        binding = CarsSavedItemsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }
}
