package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.trips.savetotrips.saveditems.SavedItemsViewModel
import com.pelratra.android.trips.savetotrips.saveditems.SavedItemsViewModel.SavedItem

/**
 * What the bindings of the saved-items sheets share: the sheet's view model (variable `model`)
 * shown in its views, each saved item a row with its remove button, the call to action and the
 * close button; the items are shown as they change for the lifecycle owner set before the model.
 */
abstract class SavedItemsBottomSheetBindingBase(root: View) : ViewDataBinding(null, root, 0) {

    private val savedItemsList: LinearLayout = root.findViewById(R.id.savedItemsList)
    private val savedItemsEmpty: View = root.findViewById(R.id.savedItemsEmpty)
    private val savedItemsCta: View = root.findViewById(R.id.savedItemsCta)
    private val savedItemsClose: View = root.findViewById(R.id.savedItemsClose)

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.model) return false
        val viewModel = variable as SavedItemsViewModel
        savedItemsClose.setOnClickListener { viewModel.closeAction.call() }
        savedItemsCta.setOnClickListener { viewModel.onCtaButtonClicked() }
        viewModel.savedItems.observe(lifecycleOwner!!) { showItems(viewModel, it.orEmpty()) }
        return true
    }

    private fun showItems(viewModel: SavedItemsViewModel, items: List<SavedItem>) {
        savedItemsList.removeAllViews()
        items.forEach { item ->
            val row = LayoutInflater.from(root.context).inflate(R.layout.saved_items_row, savedItemsList, false)
            row.findViewById<TextView>(R.id.savedItemLabel).text = item.label
            row.findViewById<View>(R.id.savedItemRemove).setOnClickListener { viewModel.onRemoveSavedItemClicked(item) }
            savedItemsList.addView(row)
        }
        savedItemsEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        savedItemsCta.isEnabled = items.isNotEmpty()
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit
}
