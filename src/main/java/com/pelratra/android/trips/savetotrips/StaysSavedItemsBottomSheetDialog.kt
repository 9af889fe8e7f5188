/*
 * Stays variant of the saved-items sheet. It inflates the stays layout into the base class's
 * binding and supplies an activity-scoped stays view model built from the fragment arguments.
 */
package com.pelratra.android.trips.savetotrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.databinding.StaysSavedItemsBottomSheetBinding
import com.pelratra.android.trips.savetotrips.saveditems.StaysSavedItemsViewModel
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class StaysSavedItemsBottomSheetDialog : SavedItemsBottomSheetDialog() {

    /**
     * The delegate is lazy, so this runs on first use of viewModel and hands the bundle given to
     * show to the view model. requireArguments throws if the sheet was created without arguments.
     */
    override val viewModel: StaysSavedItemsViewModel by activityViewModel {
        parametersOf(
            requireArguments().getParcelable<VestigoSearchInfoBundle>(PARAMETER_BUNDLE)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StaysSavedItemsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }
}
