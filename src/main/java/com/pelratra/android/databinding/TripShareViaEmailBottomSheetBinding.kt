/*
 * Hooks the share-via-email sheet's views to two view models by hand. Setting viewModel forwards
 * several events to TripShareViewModel: each text change, the keyboard's Done action, a delete on
 * an empty field, and the share tap. Setting sharedViewModel selects the access level from its
 * edit permission and writes each new selection back. The data-binding hooks do nothing, so views
 * change only through these setters and the listeners they install.
 */
package com.pelratra.android.databinding

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ViewDataBinding
import com.pelratra.android.R
import com.pelratra.android.trips.share.viewmodels.TripShareSharedViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareViewModel

/**
 * Binding of trip_share_via_email_bottom_sheet: the address input and its chips' flow, the access
 * level and the share button, bound to the sheet's [viewModel] and the sharing screens'
 * [sharedViewModel].
 */
class TripShareViaEmailBottomSheetBinding(root: View) : ViewDataBinding(null, root, 0) {

    /**
     * The layout's root is the content ConstraintLayout itself.
     */
    val bottomSheetContent: ConstraintLayout = root as ConstraintLayout
    val travellersEmailAddressesFlow: Flow = root.findViewById(R.id.travellersEmailAddressesFlow)
    val travellerEmailEditText: EditText = root.findViewById(R.id.travellerEmailEditText)
    val tripAccessControlDropdown: Spinner = root.findViewById(R.id.tripAccessControlDropdown)
    private val shareViaEmailButton: Button = root.findViewById(R.id.shareViaEmailButton)

    init {
        root.tag = null
        setRootTag(root)
    }

    var viewModel: TripShareViewModel? = null
        set(viewModel) {
            // Setting null keeps the previous view model and its listeners.
            field = viewModel ?: return
            // doAfterTextChanged adds a watcher rather than replacing one, so each non-null set
            // adds another and earlier view models keep getting text changes.
            travellerEmailEditText.doAfterTextChanged { viewModel.onTravellerEmailTextChanged(it.toString()) }
            // Only IME_ACTION_DONE is consumed and forwarded with the current text; other actions
            // return false and keep their default handling.
            travellerEmailEditText.setOnEditorActionListener { view, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_DONE).also { done -> if (done) viewModel.onTravellerEmailDone(view.text.toString()) }
            }
            // Consumes only the key-down of delete while the field is empty; key-up, and deletes
            // in a non-empty field, go on to the EditText as usual.
            travellerEmailEditText.setOnKeyListener { _, keyCode, event ->
                val deleteOnEmpty = keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && travellerEmailEditText.text.isEmpty()
                deleteOnEmpty.also { if (it) viewModel.onDeleteOnEmptyTravellerEmail() }
            }
            // The share tap passes whatever is still typed in the field, which may be empty.
            shareViaEmailButton.setOnClickListener { viewModel.onShareClicked(travellerEmailEditText.text.toString()) }
        }

    var sharedViewModel: TripShareSharedViewModel? = null
        set(sharedViewModel) {
            // Setting null keeps the previous shared view model and listener.
            field = sharedViewModel ?: return
            // The first access level lets the people shared with edit the trip, the second only view it.
            tripAccessControlDropdown.setSelection(if (sharedViewModel.shareWithEditPermission.value == true) 0 else 1)
            // A Spinner may report its current selection through this listener after layout, so
            // the value can be written even without a user choice.
            tripAccessControlDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 stores true and any other position false; a null or false value
                    // selected position 1 above.
                    sharedViewModel.shareWithEditPermission.value = position == 0
                }

                // Clearing the selection leaves the permission as it was.
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }

    /**
     * Both view models come only through their properties, so setVariable takes no variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        /**
         * Inflated unattached, then added to parent when attachToParent is true; a null parent
         * then throws on the !!.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TripShareViaEmailBottomSheetBinding(inflater.inflate(R.layout.trip_share_via_email_bottom_sheet, parent, false))
                .also { if (attachToParent) parent!!.addView(it.root) }
    }
}
