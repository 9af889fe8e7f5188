/*
 * Written to a Parcel in a fixed order: the alert count, each alert, then the failed action's enum
 * name. CREATOR reads them back in that order, so a change on one side needs the same change on
 * the other. All three checks read only failedAction, so a failed LIST counts as fatal but as
 * neither a create nor a remove failure.
 */
package com.pelratra.android.pricealerts.service

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.pricealerts.model.PriceAlert
import pricealerts.PriceAlertsIntentAction

/**
 * The price alerts service's state as it broadcasts it: the user's alerts once loaded, and the
 * action that failed, if one did.
 */
class PriceAlertsState(
    val priceAlerts: List<PriceAlert>?,
    private val failedAction: PriceAlertsIntentAction?,
) : Parcelable {

    fun isFatalError(): Boolean = failedAction != null

    fun isCreatePriceAlertFatal(): Boolean = failedAction == PriceAlertsIntentAction.ADDEDIT

    fun isRemovePriceAlertFatal(): Boolean = failedAction == PriceAlertsIntentAction.DELETE

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A count of -1 stands for alerts not yet loaded, while 0 is a loaded empty list.
        dest.writeInt(priceAlerts?.size ?: -1)
        priceAlerts?.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(failedAction?.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PriceAlertsState> {
            override fun createFromParcel(parcel: Parcel): PriceAlertsState {
                val count = parcel.readInt()
                val alerts = if (count < 0) null else List(count) {
                    parcel.readParcelable<PriceAlert>(PriceAlert::class.java.classLoader)!!
                }
                // A null string means no action failed; otherwise valueOf turns the name back into
                // the enum.
                return PriceAlertsState(alerts, parcel.readString()?.let(PriceAlertsIntentAction::valueOf))
            }

            override fun newArray(size: Int) = arrayOfNulls<PriceAlertsState>(size)
        }
    }
}
