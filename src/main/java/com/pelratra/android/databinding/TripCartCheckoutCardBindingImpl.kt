/*
 * Renders a trip's cart checkout card from a TripTimelineItemModel. setModel stores the model and
 * marks the binding dirty, and requestRebind later runs executeBindings. That pass writes the
 * title and builds a fresh adapter with one formatted line for each event item. A line joins the
 * event's timeline text, its price in the event's currency and its price update status with middle
 * dots. dirty, guarded by the binding's lock, is what hasPendingBindings reports.
 */
package com.pelratra.android.databinding

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.pelratra.android.R
import com.pelratra.android.trips.details.items.timeline.TripEventTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripTimelineItemModel
import com.pelratra.android.trips.common.TripsDisplayFormatter
import com.pelratra.android.trips.details.PriceUpdateStatus
import com.pelratra.android.trips.details.timelineText
import java.text.NumberFormat
import java.util.Currency
import org.koin.core.context.GlobalContext

/** The binding of trip_details_cart_checkout_card: the card's title and one line an item, with its price. */
class TripCartCheckoutCardBindingImpl(bindingComponent: DataBindingComponent?, root: View) :
    TripCartCheckoutCardBinding(
        bindingComponent, root, 0,
        root.findViewById<RecyclerView>(R.id.cardItemsList),
        root.findViewById<View>(R.id.cardListDivider),
        root.findViewById<MaterialTextView>(R.id.cardTitle),
        root.findViewById<View>(R.id.cardTitleDivider),
    ) {

    /**
     * True from invalidateAll until executeBindings starts; read and written only under the
     * binding's lock.
     */
    private var dirty = false

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setModel(model: TripTimelineItemModel?) {
        mModel = model
        invalidateAll()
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
        // Clearing first means a model set while this pass runs marks the binding dirty again. A
        // null model leaves the title and list as they were.
        val model = mModel ?: return
        cardTitle.text = model.title
        // The formatter's dependency is taken from the global Koin container, so Koin must be
        // started before the first bind.
        val formatter = TripsDisplayFormatter(GlobalContext.get().get())
        // Only TripEventTimelineItem entries get a line; other item types are dropped. The lines
        // are built once per bind, and the adapter below reads this fixed list.
        val lines = model.items.filterIsInstance<TripEventTimelineItem>().map { item -> line(root.context, formatter, item) }
        cardItemsList.layoutManager = LinearLayoutManager(root.context)
        // A new layout manager and adapter replace the old ones on every bind.
        cardItemsList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = lines.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // The padding is in pixels, 8 above and below each line.
                setPadding(0, 8, 0, 8)
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = lines[position]
            }
        }
    }

    /** An item's line: the event, its price (the price when saved struck through if it changed) and its price update's status. */
    private fun line(context: Context, formatter: TripsDisplayFormatter, item: TripEventTimelineItem): CharSequence {
        val event = item.eventDetails
        val currency = formatter.getCurrencyCode(event)
        // An empty currency code leaves the line without a price part.
        val price = currency.takeIf { it.isNotEmpty() }?.let {
            val original = formatter.getOriginalDisplayPrice(event)
            val updated = formatter.getUpdatedDisplayPrice(event)
            // The updated price is formatted for the default locale with the event's currency;
            // Currency.getInstance throws IllegalArgumentException for a code it does not know.
            val shown = NumberFormat.getCurrencyInstance().apply { this.currency = Currency.getInstance(it) }.format(updated)
            // When original and updated compare equal, only the formatted updated price shows.
            // Otherwise the struck-through original comes first, then a space and the updated
            // price: a saved 120 now 100 shows struck 120 before 100.
            if (original.compareTo(updated) == 0) shown else TextUtils.concat(formatter.getHotelsStrikeTroughText(original, it), " ", shown)
        }
        val status = when (item.priceUpdateStatus.value) {
            PriceUpdateStatus.UPDATING -> context.getString(R.string.TRIP_PRICE_UPDATING)
            PriceUpdateStatus.UPDATED -> context.getString(R.string.TRIP_PRICE_UPDATED)
            PriceUpdateStatus.FAILED -> context.getString(R.string.TRIP_PRICE_UPDATE_FAILED)
            // A null status adds no status part.
            null -> null
        }
        // Null parts (no price, no status) are dropped before joining.
        val parts = listOfNotNull(event.timelineText(), price, status)
        // A middle dot goes before every part but the first, so three parts give text · price ·
        // status and one part gives just that part. TextUtils.concat keeps spans, so the
        // strikethrough survives.
        return TextUtils.concat(*parts.flatMapIndexed { index, part -> if (index == 0) listOf(part) else listOf(" · ", part) }.toTypedArray())
    }
}
