package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem

/**
 * Binding of a stay's row (search_stays_results_listitem_stay): the stay's name, place, score,
 * cheapest booking site and price (variable `model`); a tap on the row opens the stay, on the
 * price the stay's price area.
 */
open class StayItemBindingBase(root: View) : ViewDataBinding(null, root, 0) {

    private val name: TextView = root.findViewById(R.id.name)
    private val referenceLocation: TextView = root.findViewById(R.id.referenceLocation)
    private val reviewScore: TextView = root.findViewById(R.id.reviewScore)
    private val cheapestProviderName: TextView = root.findViewById(R.id.cheapestProviderName)
    private val price: TextView = root.findViewById(R.id.price)

    init {
        root.tag = null
        setRootTag(root)
    }

    fun setModel(model: StayItem?) {
        model ?: return
        name.text = model.stayName
        referenceLocation.showText(model.referenceLocationText)
        reviewScore.showText(model.reviewScoreText)
        cheapestProviderName.showText(model.cheapestProviderName)
        price.showText(model.priceViewModel.priceText)
        root.setOnClickListener { model.onStayClicked(it, model.resultPosition) }
        price.setOnClickListener { model.priceViewModel.onPriceClicked(it, model.resultPosition) }
    }

    private fun TextView.showText(value: CharSequence?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.model) return false
        setModel(variable as StayItem?)
        return true
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        @JvmStatic
        fun bind(view: View) = StayItemBindingBase(view)
    }
}
