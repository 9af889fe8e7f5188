/*
 * Bottom sheet for picking a trip. It opens expanded and is bound to a view model shared with the
 * hosting activity. Closing is driven by the view model: its close event dismisses the sheet, and
 * each dismiss call reports back through onDialogDismissed.
 */
package com.pelratra.android.trips.savetotrips

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.core.ui.tooling.widget.dialog.setExpandedWhenShown
import com.pelratra.android.databinding.SelectTripBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SelectTripBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: SelectTripBottomSheetBinding

    /**
     * The view model is scoped to the activity, so its state is shared with anything else in that
     * activity that uses SaveToTripsViewModel.
     */
    private val viewModel: SaveToTripsViewModel by activityViewModel()

    companion object {
        const val TAG: String = "com.pelratra.android.trips.savetotrips.SelectTripBottomSheetDialog"
    }

    override fun dismiss() {
        super.dismiss()
        viewModel.onDialogDismissed()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        viewModel.closeAction.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setExpandedWhenShown(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectTripBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The sheet closes whenever the fragment stops. The state-loss variant is used because
     * stopping can happen after the fragment's state has already been saved.
     */
    override fun onStop() {
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }
}
