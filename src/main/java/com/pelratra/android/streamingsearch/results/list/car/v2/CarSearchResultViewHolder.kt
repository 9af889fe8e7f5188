/*
 * Binds one car search result row. Each bind builds a fresh CarSearchResultRowModel from the
 * position data, the shared view model's search state, request and currency, and the saved flag
 * reported by the host context. The save-related methods change that row model in place and force
 * the binding to refresh at once, so they have an effect only after bind has set a model.
 */
package com.pelratra.android.streamingsearch.results.list.car.v2

import android.view.View
import app.search.status.CarResultPosition
import carresults.getCarResult
import carresults.getResultPosition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.CarSearchResultItemBinding
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewModel
import com.pelratra.android.streamingsearch.results.list.SavedResultsHost

class CarSearchResultViewHolder(
    itemView: View,
    private val viewModel: CarSearchResultViewModel,
) : AdapterItemViewHolder<CarResultPosition>(itemView) {

    private val binding: CarSearchResultItemBinding = CarSearchResultItemBinding.bind(itemView)

    override fun bind(data: CarResultPosition) {
        val carResult = data.getCarResult()
        // The saved status comes from the context when it implements SavedResultsHost; otherwise
        // the row is treated as not saved.
        val savedResultsHost: SavedResultsHost? = ContextUtils.castContextTo(context, SavedResultsHost::class.java)
        // If the view model has no current search state or request, bind returns early, and the
        // row keeps the model from its previous bind.
        val currentSearchState = viewModel.currentSearchState ?: return
        val request = viewModel.request ?: return
        binding.model = CarSearchResultRowModel(
            context,
            request,
            carResult,
            currentSearchState.searchId,
            absoluteAdapterPosition,
            data.getResultPosition(),
            savedResultsHost?.hasSaved(carResult.resultId) ?: false,
            viewModel.currencyCodeOrDefault,
            currentSearchState.sort,
            viewModel.getAgencyLogoPath(carResult),
        )
        // The refresh runs immediately only when the binding reports pending changes, so a
        // recycled row shows the new model in this pass instead of waiting for the next frame.
        if (binding.hasPendingBindings()) {
            binding.notifyChange()
            binding.executePendingBindings()
        }
    }

    fun onSaveItemCancelled() {
        binding.model?.onSaveItemCancelled()
        // The row model is mutated rather than replaced, so notifyChange is needed to make the
        // binding re-read its properties before executing.
        binding.notifyChange()
        binding.executePendingBindings()
    }

    fun setSaveBadgeStatus(isSaved: Boolean) {
        binding.model?.setSaveBadgeStatus(isSaved)
        binding.notifyChange()
        binding.executePendingBindings()
    }
}
