/*
 * Answers each AppConfig method by looking up, in the features map of serverMonitor's config, the
 * key spelled exactly like the method. Yes/no features go through isOn. Text and number features
 * cast the value and give null when it is missing or has another type; the banner positions and
 * the survey index give a fixed default instead. The string key is the only link between a method
 * and its entry, so a key that differs from the server's name reads as off or null.
 */
package com.pelratra.android.core.features

import com.pelratra.android.common.AppConfig
import server.ServerMonitor

/**
 * The app's feature flags as the selected server's config sets them. Each flag is the feature of
 * its own name in the config, read on every call; a feature the config doesn't hold, or holds as
 * something other than true, is off.
 */
class ServerFeaturesAppConfig(private val serverMonitor: ServerMonitor) : AppConfig {

    /**
     * Compares with == true, so a missing key (null), false, or a value of another type, such as
     * the text "true" or the number 1, all give false; only a Boolean true turns a flag on.
     */
    private fun isOn(name: String): Boolean = serverMonitor.serverConfig().features[name] == true

    /**
     * Each yes/no method passes its own name as the key; renaming the method does not change the
     * string, so both must change together to keep reading the same entry.
     */
    override fun Feature_Trips_Wishlist() = isOn("Feature_Trips_Wishlist")

    override fun Feature_SDP_Rates_V1() = isOn("Feature_SDP_Rates_V1")

    override fun Feature_Push_Token_Messaging_Id() = isOn("Feature_Push_Token_Messaging_Id")

    override fun Feature_Onboarding_V3() = isOn("Feature_Onboarding_V3")

    override fun Feature_Onboarding_Push_Maybe_Later() = isOn("Feature_Onboarding_Push_Maybe_Later")

    override fun Feature_Android_Onboarding_Push_Login() = isOn("Feature_Android_Onboarding_Push_Login")

    override fun Feature_Android_Optimize_Onboarding_Trip_Removal() = isOn("Feature_Android_Optimize_Onboarding_Trip_Removal")

    override fun Feature_Freemium_Saving() = isOn("Feature_Freemium_Saving")

    override fun Feature_Trips_Email_Sync() = isOn("Feature_Trips_Email_Sync")

    override fun Feature_Server_NoPersonalData() = isOn("Feature_Server_NoPersonalData")

    override fun Feature_Mobile_Locale_Override() = isOn("Feature_Mobile_Locale_Override")

    override fun Feature_Location_Permission() = isOn("Feature_Location_Permission")

    /**
     * Read on its own: turning this off leaves Feature_Trips_Wishlist, Feature_FD_Trips and the
     * other trips flags reading their own keys unchanged.
     */
    override fun Feature_Trips() = isOn("Feature_Trips")

    override fun Feature_Trips_Assisted_Check_In() = isOn("Feature_Trips_Assisted_Check_In")

    override fun Feature_K4B_Prepaid_Hotels() = isOn("Feature_K4B_Prepaid_Hotels")

    override fun Feature_Trip_Sharing_View_Only() = isOn("Feature_Trip_Sharing_View_Only")

    override fun Feature_Save_To_Trips_Change_Action() = isOn("Feature_Save_To_Trips_Change_Action")

    override fun Feature_Cart_Button_Bar_Opens_Cart() = isOn("Feature_Cart_Button_Bar_Opens_Cart")

    override fun Feature_Trip_Sharing_V2() = isOn("Feature_Trip_Sharing_V2")

    override fun Feature_K4B_Split_Ticketing() = isOn("Feature_K4B_Split_Ticketing")

    override fun Feature_PwC_Trip_Sharing() = isOn("Feature_PwC_Trip_Sharing")

    override fun Feature_K4B_Locked_Down_Approval() = isOn("Feature_K4B_Locked_Down_Approval")

    override fun Feature_Flights_Search() = isOn("Feature_Flights_Search")

    override fun Feature_Hotels_Search() = isOn("Feature_Hotels_Search")

    override fun Feature_Cars_Search() = isOn("Feature_Cars_Search")

    override fun Feature_Package_Search() = isOn("Feature_Package_Search")

    override fun Feature_Ground_Transfer_Search() = isOn("Feature_Ground_Transfer_Search")

    override fun Feature_SFD_Default() = isOn("Feature_SFD_Default")

    override fun Feature_Iris_Metric_Recorder() = isOn("Feature_Iris_Metric_Recorder")

    override fun Feature_K4B_Smarty_Rail() = isOn("Feature_K4B_Smarty_Rail")

    override fun Feature_Snapshot_Tests_Verbose_Logs() = isOn("Feature_Snapshot_Tests_Verbose_Logs")

    override fun Feature_Price_Alerts_Onboarding_Recent_Searches_FD() = isOn("Feature_Price_Alerts_Onboarding_Recent_Searches_FD")

    override fun Feature_Travel_Tools_Price_Alert() = isOn("Feature_Travel_Tools_Price_Alert")

    override fun Feature_Test_Deep_Link_From_DFD() = isOn("Feature_Test_Deep_Link_From_DFD")

    override fun Feature_Recent_Searches_Cheddar() = isOn("Feature_Recent_Searches_Cheddar")

    override fun Feature_Price_Check() = isOn("Feature_Price_Check")

    override fun Feature_Price_Prediction_K10() = isOn("Feature_Price_Prediction_K10")

    override fun Feature_FDP_Revamp_V3() = isOn("Feature_FDP_Revamp_V3")

    override fun Feature_Car_Carousel_App() = isOn("Feature_Car_Carousel_App")

    override fun Feature_FD_Trips() = isOn("Feature_FD_Trips")

    override fun Feature_FD_Search_V3() = isOn("Feature_FD_Search_V3")

    override fun Feature_Show_Business_Trip_Toggle() = isOn("Feature_Show_Business_Trip_Toggle")

    override fun Feature_Cars_Calendar_A11Y_Color() = isOn("Feature_Cars_Calendar_A11Y_Color")

    override fun Feature_Profile() = isOn("Feature_Profile")

    override fun Feature_InApp_Update() = isOn("Feature_InApp_Update")

    override fun Feature_Immediate_App_Update() = isOn("Feature_Immediate_App_Update")

    override fun Feature_FD_Explore_Discovery() = isOn("Feature_FD_Explore_Discovery")

    override fun Feature_Explore() = isOn("Feature_Explore")

    override fun Feature_AA_Android_Client() = isOn("Feature_AA_Android_Client")

    override fun Feature_Passkey_Login() = isOn("Feature_Passkey_Login")

    /** A text feature: the config's value when it is text, else null. */
    override fun Feature_Get_Feedback_Power_Users_URL() =
        serverMonitor.serverConfig().features["Feature_Get_Feedback_Power_Users_URL"] as? String

    /**
     * The text feature above gives null rather than false when its entry is missing, and also when
     * the entry holds a Boolean or a number.
     */
    override fun Feature_Dark_Mode() = isOn("Feature_Dark_Mode")

    override fun Feature_Flights_Show_Current_Month_Smarty() = isOn("Feature_Flights_Show_Current_Month_Smarty")

    /** A number feature: the config's value when it is a number, else null. */
    override fun Feature_Smarty_Current_Month_Departure_Days_Plus() =
        (serverMonitor.serverConfig().features["Feature_Smarty_Current_Month_Departure_Days_Plus"] as? Number)?.toInt()

    /**
     * Any numeric type in the parsed config passes the Number cast and is truncated by toInt: 7.0
     * and 7.9 both give 7, while the text "7" fails the cast and gives null.
     */
    override fun Feature_Smarty_Preselected_Dates_Length() =
        (serverMonitor.serverConfig().features["Feature_Smarty_Preselected_Dates_Length"] as? Number)?.toInt()

    /**
     * No default: a missing or non-number page size reaches the caller as null.
     */
    override fun Feature_Iris_Cars_Page_Size() =
        (serverMonitor.serverConfig().features["Feature_Iris_Cars_Page_Size"] as? Number)?.toInt()

    override fun Feature_Iris_Car_Details() = isOn("Feature_Iris_Car_Details")

    /**
     * Feature_Price_Alert, Feature_Gate_Price_Alerts and Feature_Inline_Price_Alert_Banner are
     * separate keys; this method reads only its own and consults none of the others.
     */
    override fun Feature_Price_Alert() = isOn("Feature_Price_Alert")

    override fun Feature_Ask_Kayak_Explore() = isOn("Feature_Ask_Kayak_Explore")

    override fun Feature_Stays_AU_Adscore_Disclaimer() = isOn("Feature_Stays_AU_Adscore_Disclaimer")

    override fun Feature_RP_DP_Trigger_Share_From_Screenshot() = isOn("Feature_RP_DP_Trigger_Share_From_Screenshot")

    override fun Feature_Car_Price_Prediction() = isOn("Feature_Car_Price_Prediction")

    override fun Feature_Naver_Maps() = isOn("Feature_Naver_Maps")

    override fun Feature_RP_Always_Use_Expandable_Messages() = isOn("Feature_RP_Always_Use_Expandable_Messages")

    override fun Feature_Inline_Price_Alert_Banner() = isOn("Feature_Inline_Price_Alert_Banner")

    override fun Feature_CES_Survey() = isOn("Feature_CES_Survey")

    // Where the inline price alert banner goes among the car results (3 unless the server says).
    override fun Feature_Inline_Price_Alert_Banner_Cars_Position() =
        (serverMonitor.serverConfig().features["Feature_Inline_Price_Alert_Banner_Cars_Position"] as? Number)?.toInt() ?: 3

    /**
     * Falls back to 5 only on null; any number the server sends, such as 0, -1 or 1000, is
     * returned as it is, with no range check here.
     */
    override fun Feature_CES_Survey_Banner_Index() =
        (serverMonitor.serverConfig().features["Feature_CES_Survey_Banner_Index"] as? Number)?.toInt() ?: 5

    // Where the inline price alert banner goes among the flight results (3 unless the server says).
    override fun Feature_Inline_Price_Alert_Banner_Flights_Position() =
        (serverMonitor.serverConfig().features["Feature_Inline_Price_Alert_Banner_Flights_Position"] as? Number)?.toInt() ?: 3

    override fun Feature_Gate_Price_Alerts() = isOn("Feature_Gate_Price_Alerts")

    override fun Feature_Horizontal_Filter_Stays() = isOn("Feature_Horizontal_Filter_Stays")

    /**
     * Read separately from Feature_Horizontal_Filter_Stays; no method here consults another flag's
     * value.
     */
    override fun Feature_Stays_Dual_Price() = isOn("Feature_Stays_Dual_Price")

    override fun Feature_Reveal_Secret_Deals() = isOn("Feature_Reveal_Secret_Deals")

    override fun Feature_Unavailable_Hotel_Display() = isOn("Feature_Unavailable_Hotel_Display")

    // Where the inline price alert banner goes among the stays (3 unless the server says).
    override fun Feature_Inline_Price_Alert_Banner_Stays_Position() =
        (serverMonitor.serverConfig().features["Feature_Inline_Price_Alert_Banner_Stays_Position"] as? Number)?.toInt() ?: 3
}
