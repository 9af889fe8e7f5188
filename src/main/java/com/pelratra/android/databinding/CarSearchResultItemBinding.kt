/*
 * Binds a car search result row by hand: setting model marks the row dirty and calls
 * requestRebind, and executeBindings later copies each text, visibility, colour and click handler
 * from CarSearchResultRowModel into views found once by id. show writes a text and a visibility
 * together, and location adds the start icon of a pick-up or drop-off place on top of that. The
 * default price colours are captured at construction so a row reused for another result can go
 * back to them. bind is the only way to build it.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.car.v2.CarAgencyLocationView
import com.pelratra.android.streamingsearch.results.list.car.v2.CarSearchResultRowModel

/**
 * Binding of streamingsearch_cars_results_listitem_searchresult: a car result's car, its specs and
 * badges, fuel policy, pick-up and drop-off, agency, price and providers; the row opens the result,
 * its class subtitle explains that the model is an example.
 */
class CarSearchResultItemBinding private constructor(root: View) : ViewDataBinding(null, root, 0) {

    private val title: TextView = root.findViewById(R.id.carTitle)
    private val subtitle: TextView = root.findViewById(R.id.carSubtitle)
    private val passengers: TextView = root.findViewById(R.id.carPassengers)
    private val bags: TextView = root.findViewById(R.id.carBags)
    private val doors: TextView = root.findViewById(R.id.carDoors)
    private val freeCancellation: TextView = root.findViewById(R.id.carFreeCancellation)
    private val hybrid: TextView = root.findViewById(R.id.carHybrid)
    private val contactless: TextView = root.findViewById(R.id.carContactless)
    private val goodOffer: TextView = root.findViewById(R.id.carGoodOffer)
    private val fuelPolicy: TextView = root.findViewById(R.id.carFuelPolicy)
    private val pickup: TextView = root.findViewById(R.id.carPickup)
    private val dropoff: TextView = root.findViewById(R.id.carDropoff)
    private val specialRate: TextView = root.findViewById(R.id.carSpecialRate)
    private val agencyScore: TextView = root.findViewById(R.id.carAgencyScore)
    private val price: TextView = root.findViewById(R.id.carPrice)
    private val priceSubtitle: TextView = root.findViewById(R.id.carPriceSubtitle)
    private val save: TextView = root.findViewById(R.id.carSave)
    /**
     * Taken before any binding changes the colour, so these are the layout's own colours;
     * executeBindings restores them when the model gives colour 0.
     */
    private val defaultPriceColors = price.textColors
    private val defaultPriceSubtitleColors = priceSubtitle.textColors
    private var dirty = false

    /**
     * Each assignment, even of the same object, schedules a full rebind.
     */
    var model: CarSearchResultRowModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        root.tag = null
        setRootTag(root)
    }

    /**
     * No layout variables are accepted, so the row has to be fed through model rather than
     * setVariable.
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
        // With a null model nothing is written, so the views keep whatever the last model put
        // there.
        val model = model ?: return
        val context = root.context
        title.text = model.carCardTitle
        show(subtitle, model.carCardSubtitleText, model.carCardSubtitleVisibility)
        // The listeners capture this model, so once the rebind has run a reused row's clicks go to
        // the result it now shows.
        subtitle.setOnClickListener { view -> model.onDisclaimerIconClicked(view) }
        show(passengers, context.getString(R.string.CAR_RESULT_PASSENGERS, model.passengersText), model.passengersVisibility)
        show(bags, context.getString(R.string.CAR_RESULT_BAGS, model.bagsText), model.bagsVisibility)
        show(doors, model.doorsText, model.doorsVisibility)
        show(freeCancellation, context.getString(R.string.CAR_RESULT_FREE_CANCELLATION), model.freeCancellationVisibility)
        show(hybrid, context.getString(R.string.CAR_RESULT_HYBRID), model.hybridBadgeVisibility)
        show(contactless, context.getString(R.string.CAR_RESULT_CONTACTLESS), model.contactlessVisibility)
        show(goodOffer, context.getString(R.string.CAR_RESULT_GOOD_OFFER, model.goodOfferBadgeEUCarScore, model.goodOfferBadgeEUText), model.goodOfferBadgeEUVisibility)
        show(fuelPolicy, model.fuelPolicyText, model.fuelPolicyVisibility)
        // Pick-up is always visible; only drop-off takes its visibility from the model.
        location(pickup, model.pickupLocationModel, View.VISIBLE)
        location(dropoff, model.dropoffLocationModel, model.dropoffContainerVisibility)
        show(specialRate, model.specialRate.text, model.specialRate.visibility)
        show(agencyScore, model.agencyScore, model.agencyScoreVisibility)
        price.text = model.priceText
        // 0 means no colour resource: for example, a result with priceTextColor 0 shown after a
        // coloured one resets the text to the saved default instead of keeping the previous row's
        // colour.
        if (model.priceTextColor != 0) price.setTextColor(ContextCompat.getColor(context, model.priceTextColor)) else price.setTextColor(defaultPriceColors)
        show(priceSubtitle, model.priceSubtitleText, model.priceSubtitleVisibility)
        if (model.priceSubtitleTextColor != 0) priceSubtitle.setTextColor(ContextCompat.getColor(context, model.priceSubtitleTextColor)) else priceSubtitle.setTextColor(defaultPriceSubtitleColors)
        root.setOnClickListener { view -> model.onClick(view) }
        // A saved result shows the saved label on a disabled button, so its clicks no longer reach
        // onSaveClick.
        show(save, context.getString(if (model.isSaved) R.string.CAR_RESULT_SAVED else R.string.CAR_RESULT_SAVE), model.saveVisibility)
        save.isEnabled = !model.isSaved
        save.setOnClickListener { model.onSaveClick() }
    }

    private fun show(view: TextView, text: CharSequence?, visibility: Int) {
        view.text = text
        view.visibility = visibility
    }

    private fun location(view: TextView, location: CarAgencyLocationView, visibility: Int) {
        show(view, location.text, visibility)
        // A null icon id becomes 0, which removes the start drawable; the other three sides are
        // cleared on every call.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(location.iconResourceId ?: 0, 0, 0, 0)
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = CarSearchResultItemBinding(view)
    }
}
