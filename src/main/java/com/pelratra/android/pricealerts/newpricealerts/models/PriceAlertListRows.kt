package com.pelratra.android.pricealerts.newpricealerts.models

import android.app.Application
import androidx.annotation.StringRes
import actions.FragmentActionHandler
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.pricealerts.model.PriceAlert
import pricealertactions.CreatePriceAlertAction
import pricealerts.PriceAlertErrorType

/** A row of the price alerts list with a message and one button (price_alerts_list_item_message). */
abstract class PriceAlertMessageRow(@StringRes val messageId: Int?, @StringRes val buttonTextId: Int) : AdapterItem {
    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.price_alerts_list_item_message, BR.viewModel)

    abstract fun onButtonClicked()
}

/** The list's last row: create another price alert. */
class CreatePriceAlertViewModel(private val onCreate: (FragmentActionHandler) -> Unit) :
    PriceAlertMessageRow(null, R.string.PRICE_ALERTS_CREATE) {
    override fun onButtonClicked() = onCreate(CreatePriceAlertAction())
}

/** The list's only row when the account has no price alerts or saved items. */
class EmptyPriceAlertViewModel(private val onCreate: (FragmentActionHandler) -> Unit) :
    PriceAlertMessageRow(R.string.PRICE_ALERTS_SCREEN_EMPTY, R.string.PRICE_ALERTS_CREATE) {
    override fun onButtonClicked() = onCreate(CreatePriceAlertAction())
}

/** Below a long list: shows all its rows, or only the first ones again ([isShowingAll]); [app] is not read. */
class ShowMoreAlertsViewModel(app: Application, private val isShowingAll: Boolean, private val onToggle: (Boolean) -> Unit) :
    PriceAlertMessageRow(null, if (isShowingAll) R.string.PRICE_ALERTS_SHOW_LESS else R.string.PRICE_ALERTS_SHOW_ALL) {
    override fun onButtonClicked() = onToggle(isShowingAll)
}

/** What failed ([errorType]), with a retry; [app] is not read. */
class ErrorItemViewModel(app: Application, val errorType: PriceAlertErrorType, private val onRetry: () -> Unit) :
    PriceAlertMessageRow(errorType.messageId, R.string.PRICE_ALERTS_RETRY) {
    override fun onButtonClicked() = onRetry()
}

/**
 * A price alert's or a trip's saved item's row (price_alerts_list_item): what it watches ([title]), the switch of
 * its [alert] (if one watches it), whether that has expired, a tap, and, once [swiped], delete or cancel.
 */
interface PriceAlertListRow {
    val alert: PriceAlert?
    val title: String
    val isExpired: Boolean get() = false
    var swiped: Boolean

    fun onSwitchChanged(isOn: Boolean)

    fun onForegroundClicked()

    fun onDeleteClicked()

    fun onCancelClicked()
}
