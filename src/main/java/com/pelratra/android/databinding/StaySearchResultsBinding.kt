/*
 * Gives the stays results screen its views, found by id when the binding is made, and holds the
 * screen's view model. setVariable accepts only BR.model and just stores it. Nothing here draws
 * the model into the views, and the hooks report no pending work. So callers fill the list,
 * filters, sort and loading indicator themselves through the public fields.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsViewModel

/**
 * Binding of stay_search_results: the stays results list with its filter toolbar, inline sort and
 * progress bar, over the screen's view model (variable `model`).
 */
class StaySearchResultsBinding(root: View) : ViewDataBinding(null, root, 0) {

    /**
     * The list gets a vertical LinearLayoutManager on creation, so callers need only set an
     * adapter.
     */
    val resultsList: RecyclerView = root.findViewById<RecyclerView>(R.id.resultsList).apply { layoutManager = LinearLayoutManager(root.context) }
    val composeHorizontalFilters: ComposeView = root.findViewById(R.id.composeHorizontalFilters)
    val inlineSortLayout: ComposeView = root.findViewById(R.id.inlineSortLayout)
    val progressIndicatorNew: SearchLoadingIndicator = root.findViewById(R.id.progressIndicatorNew)

    /**
     * Plain storage: setting it, directly or through setVariable, updates no views.
     */
    var model: StaySearchResultsViewModel? = null

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.model) return false
        // A value of another type throws ClassCastException; null is accepted and clears the
        // model.
        model = variable as StaySearchResultsViewModel?
        return true
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            StaySearchResultsBinding(inflater.inflate(R.layout.stay_search_results, parent, false))
                .also { if (attachToParent) parent!!.addView(it.root) }
    }
}
