/*
 * Holds the LiveData state that a view binds to for a floating saved-items control and its
 * tooltip. The saved-item count drives the derived visibility and label values, and fabVisible
 * feeds a mediator that maps to VISIBLE or GONE. showToolTip runs an Rx sequence on the main
 * scheduler that shows the text and hides it five seconds later. Both click listeners cancel that
 * sequence and clear the tooltip.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import schedulers.SchedulersProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import actions.Action1

class SavedItemsFabController(
    private var isSaveToTripsEnabled: Boolean = false,
    clearFiltersAction: Action1<Context>
) : KoinComponent {

    companion object {
        private const val TOOL_TIP_VISIBILITY_TIME_SECONDS = 5L
    }

    private val schedulersProvider: SchedulersProvider by inject()

    val fabVisible = MutableLiveData<Boolean>()
    val countFees = MutableLiveData<Int>()
    val savedItemsCount = MutableLiveData(0)
    /**
     * isSaveToTripsEnabled is read only when the count emits, so changing the flag alone does not
     * refresh this value.
     */
    val savedItemsVisible = savedItemsCount.map { it > 0 && isSaveToTripsEnabled }
    val isSavedIconVisible = savedItemsCount.map { it == 0 }
    val isSavedLabelVisible = savedItemsCount.map { it > 0 }
    val savedItemsCountLabel = savedItemsCount.map { it.toString() }
    val paymentFeesAvailable = MutableLiveData<Boolean>()
    val countFilters = MutableLiveData<Int>()
    val onSavedItemsClickEvent = CommandLiveData<View>()
    private val viewVisible = MediatorLiveData<Boolean>().apply {
        addSource(fabVisible, this@SavedItemsFabController::onViewVisibilityUpdated)
    }
    val viewVisibility: LiveData<Int> = viewVisible.map {
        if (it == true) View.VISIBLE else View.GONE
    }

    /**
     * Both tooltip values are exposed as read-only LiveData and are written only inside this class
     * through casts.
     */
    val tooltipText: LiveData<CharSequence> = MutableLiveData<CharSequence>("")
    val toolTipVisibility: LiveData<Int> = MutableLiveData<Int>(View.GONE)
    private var tooltipDisposable: Disposable? = null

    val savedItemsClickListener = View.OnClickListener {
        forceHideToolTip()
        onSavedItemsClickEvent.value = it
    }

    val resetFilterClickListener = View.OnClickListener {
        clearFiltersAction.call(it.context)
        forceHideToolTip()
    }

    private fun forceHideToolTip() {
        tooltipDisposable?.dispose()
        tooltipDisposable = null

        (toolTipVisibility as MutableLiveData).value = View.GONE
        (tooltipText as MutableLiveData).value = ""
    }

    private fun handleTooltipVisibilityChange(visibility: Int, text: CharSequence) {
        (toolTipVisibility as MutableLiveData).value = visibility
        (tooltipText as MutableLiveData).value = if (visibility != 0) "" else text
    }

    private fun onViewVisibilityUpdated(fabVisible: Boolean?) {
        // A null set on fabVisible is treated as visible.
        viewVisible.value = (fabVisible ?: true)
    }

    fun showToolTip(text: CharSequence) {
        tooltipDisposable?.dispose()
        // Emits VISIBLE at once and GONE after the delay, so a call at t=0 hides the tooltip at
        // t=5s. Disposing the earlier subscription first means a repeat call restarts the window
        // with the new text.
        tooltipDisposable = Observable.just(View.GONE)
            .delay(TOOL_TIP_VISIBILITY_TIME_SECONDS, TimeUnit.SECONDS)
            .startWith(Observable.just(View.VISIBLE))
            .observeOn(schedulersProvider.main())
            .subscribe({ handleTooltipVisibilityChange(it, text) }, RxUtils.rx3LogExceptions())
    }

    fun updateSaveToTripsFeatureState(isSaveToTripsEnabled: Boolean) {
        this.isSaveToTripsEnabled = isSaveToTripsEnabled
        val safeSavedItemsCount = savedItemsCount.value ?: 0
        // Re-posting the unchanged count makes savedItemsVisible recompute with the new flag.
        // postValue applies the update later on the main thread, not immediately.
        savedItemsCount.postValue(safeSavedItemsCount)
    }
}
