/*
 * Fills the cars inline carousel ad from its list model. setModel stores the model in the
 * inherited mModel and requests a rebind. executeBindings then sets the headline and the layout
 * manager, and gives the ad list a new adapter over the model's car items. Nothing is observed, so
 * the views change only when a model is set again.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.car.CarsInlineCarouselAdItemModel
import com.pelratra.android.streamingsearch.results.list.car.CarsInlineCarouselAdListModel

/**
 * The binding of streamingsearch_cars_results_listitem_inlinecarouselad_list: the ad's headline
 * and its cars in a horizontal list, each car's brand, class and price; a tap on a car opens the ad.
 */
class InlineCarouselAdListItemBindingImpl(bindingComponent: DataBindingComponent?, root: View) :
    InlineCarouselAdListItemBinding(
        bindingComponent, root, 0,
        root.findViewById<RecyclerView>(R.id.adRv),
        root.findViewById<MaterialTextView>(R.id.advert),
        root.findViewById<ImageView>(R.id.agencyLogoIv),
        root.findViewById<View>(R.id.dividerAds),
        root.findViewById<Guideline>(R.id.guidelineEnd),
        root.findViewById<Guideline>(R.id.guidelineStart),
        root.findViewById<MaterialTextView>(R.id.headlineTv),
        root.findViewById<ConstraintLayout>(R.id.layout),
    ) {

    private var dirty = false

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setModel(model: CarsInlineCarouselAdListModel?) {
        mModel = model
        invalidateAll()
    }

    /**
     * The model arrives only through setModel; setVariable accepts no variable id.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        // With no model, the rebind returns early and the views keep what they last showed.
        val model = mModel ?: return
        val context = root.context
        headlineTv.text = model.headline
        adRv.layoutManager = model.getLayoutManager(context)
        // Adapter items of other types are dropped, so the count and the positions below cover
        // only the cars.
        val cars = model.getAdapterItems(context).filterIsInstance<CarsInlineCarouselAdItemModel>()
        // Each rebind replaces the adapter with a new one over this list of cars.
        adRv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = cars.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.streamingsearch_cars_results_listitem_inlinecarouselad_item, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val car = cars[position]
                // Empty parts are skipped before joining: brand "A" with class "Compact" gives "A
                // · Compact", and with an empty class just "A".
                holder.itemView.findViewById<TextView>(R.id.carouselAdTitle).text = listOf(car.brand, car.adClass).filter { it.isNotEmpty() }.joinToString(" · ")
                holder.itemView.findViewById<TextView>(R.id.carouselAdPrice).text = car.price
                // The whole car view is the tap target, and each tap is handled by that car's own
                // onAdClicked.
                holder.itemView.setOnClickListener(car::onAdClicked)
            }
        }
    }
}
