/*
 * A constraint-layout view that inflates the sort selection layout, binds a
 * CarSortSelectionViewModel to it, and passes each sort the model emits into the hosting results
 * activity's search state. Sort changes reach the host only after setViewModel has registered the
 * observer.
 */
package com.pelratra.android.streamingsearch.results.list.car.sort

import carsort.CarSortSelectionViewModel
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.R
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.CarSortSelectionBinding
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import carsearch.CarSort

class CarSortSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

        private val binding: CarSortSelectionBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.search_cars_sort_selection, this, true)

        /**
         * This is recomputed on every access by casting the view's context. It is null when the
         * context does not resolve to a CarSearchResultsActivity, and then sort changes are
         * dropped.
         */
        private val carFilterHost: CarFilterHost?
            get() = ContextUtils.castContextTo(context, CarSearchResultsActivity::class.java)

        private var viewModel: CarSortSelectionViewModel? = null

        /**
         * The sort is applied to the host's search state before onFilterStateChanged, so the host
         * reacts with the new sort already in place. Tracking runs last with the current search
         * id, which may be null.
         */
        private fun onSortChanged(sort: CarSort) {
            carFilterHost?.run {
                searchState?.run {
                    setSort(sort)
                }
                onFilterStateChanged()
                viewModel?.trackSortChanged(searchState?.searchId, sort)
            }
        }

        fun setViewModel(viewModel: CarSortSelectionViewModel, lifecycleOwner: LifecycleOwner) {
            this.viewModel = viewModel
            binding.model = viewModel
            binding.lifecycleOwner = lifecycleOwner

            // The observer is tied to lifecycleOwner, so it stops delivering once that owner is
            // destroyed.
            viewModel.onSortChanged.observe(lifecycleOwner) {onSortChanged(it) }
        }
    }
