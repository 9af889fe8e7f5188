package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.car.v2.CarSearchResultRowModel

/**
 * Binding of streamingsearch_cars_results_listitem_searchresult: a car result's title, price and
 * provider; the row opens the result.
 */
class CarSearchResultItemBinding private constructor(root: View) : ViewDataBinding(null, root, 0) {

    private val title: TextView = root.findViewById(R.id.carTitle)
    private val price: TextView = root.findViewById(R.id.carPrice)
    private val provider: TextView = root.findViewById(R.id.carProvider)
    private var dirty = false

    var model: CarSearchResultRowModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        val model = model
        title.text = model?.carCardTitle
        price.text = model?.priceText
        provider.text = model?.providerText
        provider.visibility = if (model?.providerText != null) View.VISIBLE else View.GONE
        root.setOnClickListener { view -> model?.onClick(view) }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = CarSearchResultItemBinding(view)
    }
}
