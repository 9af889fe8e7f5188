/*
 * Supplies a function object that builds a placeholder view holder for a price prediction item
 * view, for use where a (View) -> holder factory is expected.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import com.pelratra.android.streamingsearch.results.list.PricePredictionPlaceholderViewHolder

/**
 * Creates a [PricePredictionPlaceholderViewHolder] for the given item view.
 */
internal object PricePredictionViewHolderFactory : (View) -> PricePredictionPlaceholderViewHolder {

    override fun invoke(view: View) = PricePredictionPlaceholderViewHolder(view)
}
