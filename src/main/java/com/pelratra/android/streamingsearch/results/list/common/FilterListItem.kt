package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem

/**
 * A chip naming one active filter; a click runs [onRemove] with the chip's context (resetting
 * that filter).
 */
class FilterListItem(val label: String?, private val onRemove: (android.content.Context) -> Unit) : AdapterItem {

    override val bindingGenerator = AdapterItem.BindingGenerator(R.layout.streamingsearch_results_listitem_no_or_low_filter, BR.model)

    fun onClick(view: View) = onRemove(view.context)
}
