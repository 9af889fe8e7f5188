/*
 * Shows a stay's property type as this text view's text, taken from its view model.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelratra.android.streamingsearch.results.list.hotel.viewmodel.PropertyTypeViewModel

/** The badge naming a stay's kind of property (hotel, apartment...). */
class PropertyTypeBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * A null model, or a model whose type is null, leaves the badge with no text.
     */
    fun setModel(model: PropertyTypeViewModel?) {
        text = model?.propertyType
    }
}
