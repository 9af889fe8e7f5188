package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.pelratra.android.R
import recentsearchitems.RecentSearchItem

/**
 * Binding of front_door_recent_search_item: the bound [RecentSearchItem]'s title and dates; a tap
 * on the card searches again.
 */
class FrontDoorRecentSearchItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 0) {

    private val title = root.findViewById<TextView>(R.id.title)
    private val subtitle = root.findViewById<TextView>(R.id.subtitle)
    private var item: RecentSearchItem? = null

    init {
        root.tag = null
        setRootTag(root)
        root.setOnClickListener { item?.onItemClicked() }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != com.pelratra.android.BR.viewModel) return false
        item = variable as RecentSearchItem?
        requestRebind()
        return true
    }

    override fun invalidateAll() = requestRebind()

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        title.text = item?.title
        subtitle.text = item?.subtitle
    }
}
