package com.pelratra.android.streamingsearch.results.list.car.v2

import android.view.View
import app.search.status.CarResultPosition
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewModel

/**
 * Maps CarResultPosition entries to the result row layout. Every holder created here shares the
 * single viewModel passed in.
 */
class CarSearchResultItemType(private val viewModel: CarSearchResultViewModel) :
    AdapterItemDefinition<CarResultPosition>(
        R.layout.streamingsearch_cars_results_listitem_searchresult,
        CarResultPosition::class.java,
        { itemView: View -> CarSearchResultViewHolder(itemView, viewModel) },
    )
