/*
 * Base full-screen bottom sheet that shows a trip's saved items; subclasses supply the layout
 * binding and the view model. The static show entry point puts the search info bundle into the
 * fragment arguments and picks a subclass, which reads those arguments when it builds its view
 * model. Once the view exists, onViewCreated wires the view model's close and call-to-action
 * events and binds the model. Each resume asks the view model to reload the saved items.
 */
package com.pelratra.android.trips.savetotrips

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import settings.ApplicationSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.core.ui.tooling.widget.dialog.setFullScreen
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.savetotrips.saveditems.SavedItemsViewModel
import org.koin.java.KoinJavaComponent

abstract class SavedItemsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * A subclass must assign this in onCreateView, because onViewCreated reads it and an unset
     * lateinit throws.
     */
    protected lateinit var binding: ViewDataBinding
    protected abstract val viewModel: SavedItemsViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setFullScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just once, so returning to the sheet reloads the list.
        viewModel.onLoadTripSavedItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.closeAction.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }

        // The event's value is ignored; the view model gets the fragment itself so it can act on
        // it.
        viewModel.handleCtaAction.observe(viewLifecycleOwner) {
            viewModel.onCtaClicked(this)
        }

        binding.lifecycleOwner = viewLifecycleOwner
        // 29 is the generated data binding id of the layout's view model variable
        binding.setVariable(29, viewModel)
    }

    companion object {

        const val PARAMETER_BUNDLE = "com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog.PARAMETER_BUNDLE"

        private const val TAG = "com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, bundle: VestigoSearchInfoBundle) {
            val arguments = Bundle()
            arguments.putParcelable(PARAMETER_BUNDLE, bundle)
            // The cart setting is checked first, so when it is on, the cart variant is shown for
            // any vertical, even ones the later branches would reject with the exception.
            val bottomSheetDialog = when {
                KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).isPwCCartEnabled -> CartSavedItemsBottomSheetDialog()
                bundle.searchVertical == FrontDoorVertical.FLIGHTS -> FlightsSavedItemsBottomSheetDialog()
                bundle.searchVertical == FrontDoorVertical.HOTELS -> StaysSavedItemsBottomSheetDialog()
                bundle.searchVertical == FrontDoorVertical.CARS -> CarsSavedItemsBottomSheetDialog()
                else -> throw IllegalStateException("${bundle.vertical} is not supported by Save To Trips")
            }
            // The arguments must be set before show, because the subclass builds its view model
            // from PARAMETER_BUNDLE through requireArguments.
            bottomSheetDialog.arguments = arguments
            bottomSheetDialog.show(fragmentManager, TAG)
        }
    }
}
