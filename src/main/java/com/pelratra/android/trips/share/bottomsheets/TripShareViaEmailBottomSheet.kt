/*
 * Lets the user build a list of traveller email addresses as chip views and share a trip with
 * them, inside a bottom sheet. The view model sends add, remove and highlight commands, and the
 * fragment carries them out by inflating or removing chips in the content layout. Each chip's id
 * is kept in the Flow helper's referencedIds, always ahead of the final referenced view. The
 * shared view model is scoped to the activity, and its email-share callback is passed into the
 * sheet's own view model when that view model is created.
 */
package com.pelratra.android.trips.share.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.ui.tooling.view.showSoftKeyboard
import com.pelratra.android.core.ui.tooling.widget.dialog.setExpandedWhenShown
import com.pelratra.android.databinding.TravellerEmailItemBinding
import com.pelratra.android.databinding.TripShareViaEmailBottomSheetBinding
import com.pelratra.android.errors.UnexpectedErrorDialog
import com.pelratra.android.trips.share.viewmodels.TripShareSharedViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareViewModel
import utils.BooleanUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import settings.ApplicationSettings

class TripShareViaEmailBottomSheet : BottomSheetDialogFragment() {

    private val sharedViewModel by activityViewModel<TripShareSharedViewModel>()
    /**
     * The activity-scoped shared view model's method reference is handed to the view model as a
     * constructor parameter, so reading sharedViewModel here must come first.
     */
    private val viewModel by viewModel<TripShareViewModel> {
        parametersOf(sharedViewModel::onTripSharedViaEmails)
    }
    private val applicationSettings by inject<ApplicationSettings>()
    private val appConfig by inject<AppConfig>()

    private var _binding: TripShareViaEmailBottomSheetBinding? = null

    /**
     * This property is only valid between onCreateView and onDestroyView.
     */
    private val binding
        get() = requireNotNull(_binding) { "This property is only valid between onCreateView and onDestroyView" }

    /**
     * Only the final referenced id stays after the chips, so with ids [chipA, chipB, last] the
     * last chip is at 3 - 2 = 1. With one id or none, there is no chip and the value is null.
     */
    private val lastTravellerIndex
        get() = if (binding.travellersEmailAddressesFlow.referencedIds.size <= 1) {
            null
        } else {
            binding.travellersEmailAddressesFlow.referencedIds.size - 2
        }

    private fun addTravellerEmail(email: String) {
        // The root is inflated with attachToParent false so that it can get a generated id before
        // it is added by hand.
        val chipBinding = TravellerEmailItemBinding.inflate(layoutInflater, binding.bottomSheetContent, false)
        chipBinding.root.id = View.generateViewId()
        chipBinding.emailAddress = email
        binding.bottomSheetContent.addView(chipBinding.root)
        // add(lastIndex, …) inserts before the final element, so [chipA, last] becomes [chipA,
        // newChip, last]. The flow must already reference at least one id for this to work.
        binding.travellersEmailAddressesFlow.referencedIds = binding.travellersEmailAddressesFlow.referencedIds.toMutableList().apply {
            add(lastIndex, chipBinding.root.id)
        }.toIntArray()
        binding.travellerEmailEditText.text.clear()
    }

    /**
     * When a chip is selected, the text cursor is hidden. When there are no chips, the cursor is
     * always shown.
     */
    private fun highlightLastTravellerEmail(highlight: Boolean) {
        lastTravellerIndex?.also { lastTravellerIndex ->
            val lastTravellerViewId = binding.travellersEmailAddressesFlow.referencedIds[lastTravellerIndex]
            binding.bottomSheetContent.findViewById<View>(lastTravellerViewId).isSelected = highlight
            binding.travellerEmailEditText.isCursorVisible = !highlight
        } ?: also {
            binding.travellerEmailEditText.isCursorVisible = true
        }
    }

    /**
     * The removed address is put back into the text field with the cursor at its end. If no chip
     * exists, nothing changes.
     */
    private fun removeLastTravellerEmail(email: String) {
        lastTravellerIndex?.also { lastTravellerIndex ->
            val referencedIds = binding.travellersEmailAddressesFlow.referencedIds
            binding.travellersEmailAddressesFlow.referencedIds = binding.travellersEmailAddressesFlow.referencedIds.toMutableList().apply {
                removeAt(lastTravellerIndex)
            }.toIntArray()
            binding.bottomSheetContent.removeView(binding.bottomSheetContent.findViewById(referencedIds[lastTravellerIndex]))
            binding.travellerEmailEditText.setText(email)
            binding.travellerEmailEditText.setSelection(email.length)
        }
    }

    private fun setupData() {
        viewModel.fetchRecentTravelersSuggestions()
    }

    private fun setupObservers() {
        sharedViewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog()
        }
        viewModel.navigateUpCommand.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.highlightLastTravellerEmailCommand.observe(viewLifecycleOwner) {
            // A null highlight payload is passed through BooleanUtils.falseIfNull before use.
            highlightLastTravellerEmail(BooleanUtils.falseIfNull(it))
        }
        viewModel.removeLastTravellerEmailCommand.observe(viewLifecycleOwner) {
            // A null payload becomes an empty string through orEmpty.
            removeLastTravellerEmail(it.orEmpty())
        }
        viewModel.addTravellerEmailCommand.observe(viewLifecycleOwner) {
            addTravellerEmail(it.orEmpty())
        }
    }

    private fun setupViews() {
        binding.sharedViewModel = sharedViewModel
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Showing the keyboard is posted so that it runs after the content view has been attached
        // and laid out.
        binding.bottomSheetContent.post {
            showSoftKeyboard(binding.travellerEmailEditText)
        }
        binding.travellersEmailAddressesFlow.setOnClickListener {
            showSoftKeyboard(binding.travellerEmailEditText)
        }
        // In view-only sharing mode the access dropdown stays visible but cannot be used, and its
        // background is cleared.
        if (appConfig.Feature_Trip_Sharing_View_Only()) {
            binding.tripAccessControlDropdown.apply {
                isEnabled = false
                isClickable = false
                background = null
            }
        }
    }

    private fun showUnexpectedErrorDialog() {
        UnexpectedErrorDialog.Builder(requireActivity() as BaseActivity).showWithPendingAction()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setExpandedWhenShown(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TripShareViaEmailBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observers are registered before the suggestions fetch is started.
        setupObservers()
        setupData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here. Any later use of
        // binding throws.
        _binding = null
    }

    companion object {
        private const val TAG = "TripShareViaEmailBottomSheet"

        @JvmStatic
        fun newInstance(): TripShareViaEmailBottomSheet {
            return TripShareViaEmailBottomSheet()
        }

        /**
         * The sheet is shown under TAG as its fragment tag.
         */
        fun TripShareViaEmailBottomSheet.show(fragmentManager: FragmentManager) {
            show(fragmentManager, TAG)
        }
    }
}
