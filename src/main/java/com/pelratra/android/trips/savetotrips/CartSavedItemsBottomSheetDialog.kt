/*
 * Bottom sheet for saved cart items that inflates its binding, gets an activity-scoped view model
 * from the fragment arguments, and shows a trip approval warning whenever the view model emits
 * showBookedItemWarningDialog, with checkout continuing through the helper's callback.
 */
package com.pelratra.android.trips.savetotrips

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.databinding.CartSavedItemsBottomSheetBinding
import com.pelratra.android.streamingsearch.results.details.common.RequestTripApprovalDialogHelper
import com.pelratra.android.trips.savetotrips.saveditems.CartSavedItemsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class CartSavedItemsBottomSheetDialog : SavedItemsBottomSheetDialog() {

    /**
     * Resolved lazily from Koin on first access.
     */
    private val requestTripApprovalDialogHelper: RequestTripApprovalDialogHelper by inject()

    override val viewModel: CartSavedItemsViewModel by activityViewModel {
        parametersOf(requireArguments().getParcelable<Parcelable>("com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog.PARAMETER_BUNDLE"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CartSavedItemsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireContext runs only while attached; isSingleItem is passed straight to the helper,
        // and the callback hands control back to the view model's proceedWithCheckout.
        viewModel.showBookedItemWarningDialog.observe(viewLifecycleOwner) { isSingleItem ->
            requestTripApprovalDialogHelper.showCartApprovalWarningDialog(
                isSingleItem,
                requireContext(),
            ) { viewModel.proceedWithCheckout() }
        }
    }
}
