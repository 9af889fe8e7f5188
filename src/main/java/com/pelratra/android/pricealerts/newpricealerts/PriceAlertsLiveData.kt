package com.pelratra.android.pricealerts.newpricealerts

import androidx.lifecycle.MutableLiveData
import actions.FragmentActionHandler
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.models.ErrorItemViewModel

/** The price alerts list's state and the screen's one-off events, shared by its view model and rows. */
class PriceAlertsLiveData {
    /** The whole list, before it is collapsed. */
    val priceAlerts = MutableLiveData<List<AdapterItem>>()
    val showAllAlerts = MutableLiveData(false)
    val showAlertAction = MutableLiveData<FragmentActionHandler?>()
    val showExpiredDialog = MutableLiveData<PriceAlert>()
    val loadingViewVisibility = MutableLiveData<Int>()
    /** A row whose delete was cancelled, to be shown again in full. */
    val slideForegroundInEvent = MutableLiveData<AdapterItem>()
    val showErrorItem = MutableLiveData<ErrorItemViewModel?>()
}
