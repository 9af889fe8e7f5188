package com.pelratra.android.common

/**
 * The app's feature flags.
 */
interface AppConfig : BaseAppConfig {

    fun Feature_Trips_Wishlist(): Boolean

    fun Feature_Freemium_Saving(): Boolean

    fun Feature_Trips_Email_Sync(): Boolean

    fun Feature_Server_NoPersonalData(): Boolean

    fun Feature_Trips(): Boolean

    fun Feature_Trips_Assisted_Check_In(): Boolean

    fun Feature_K4B_Prepaid_Hotels(): Boolean

    fun Feature_Flights_Search(): Boolean

    fun Feature_Hotels_Search(): Boolean

    fun Feature_Cars_Search(): Boolean

    fun Feature_Package_Search(): Boolean

    fun Feature_Ground_Transfer_Search(): Boolean

    fun Feature_SFD_Default(): Boolean

    fun Feature_Iris_Metric_Recorder(): Boolean

    fun Feature_K4B_Smarty_Rail(): Boolean
}
