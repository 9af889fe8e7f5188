package com.pelratra.android.streamingsearch.results.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the row that keeps the price prediction's place in a results list.
 */
class PricePredictionPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
