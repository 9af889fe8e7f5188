/*
 * Shows a modal list of ages for one child and reports the age picked through a callback. When the
 * current age is a plain number, it becomes the checked row and the first scroll position. Tapping
 * a row sends the child's number and the age as a string, then closes the dialog.
 */
package com.pelratra.android.streamingsearch.params

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object ChildAgeDialog {

    private const val CHECKED_ITEM_NONE = -1

    fun show(context: Context, childNumber: Int, selectedAge: String?, childAgeUpdatedCommand: (Pair<Int, String>) -> Unit) {
        // "1L" and "1S" are not plain numbers, so nothing is preselected for them.
        val isAgeSimpleInt = selectedAge != null && (selectedAge != "1L" && selectedAge != "1S")
        // Any other non-numeric string makes toInt throw here. A null age gives CHECKED_ITEM_NONE.
        val selectedItem: Int = if (isAgeSimpleInt) selectedAge!!.toInt() else CHECKED_ITEM_NONE
        // This is declared before the click lambda so the lambda can capture it. It is assigned
        // only at create(), and rows can be tapped only after show().
        var childAgePickerDialog: AlertDialog? = null
        val onChildAgePickerClicked: (selectedAge: Int) -> Unit = { selectedAge ->
            val childAgePickerEvent = Pair(childNumber, selectedAge.toString())
            childAgeUpdatedCommand.invoke(childAgePickerEvent)
            childAgePickerDialog?.dismiss()
        }
        val dialogBuilder = MaterialAlertDialogBuilder(context)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = ChildAgeAdapter(selectedItem, onChildAgePickerClicked)
        dialogBuilder.setView(recyclerView)
        childAgePickerDialog = dialogBuilder.create()
        linearLayoutManager.scrollToPosition(selectedItem)
        childAgePickerDialog?.show()
    }
}
