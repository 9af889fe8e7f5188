/*
 * Declares the feature flags the app reads, on top of those of BaseAppConfig, each as a method
 * named after its flag. Most return Boolean; a few return a number or text instead, and only some
 * of those are nullable, so callers must handle a missing value wherever the return type allows
 * one. The interface holds no values itself: whatever implements it decides where each answer
 * comes from.
 */
package com.pelratra.android.common

/**
 * The app's feature flags.
 */
interface AppConfig : BaseAppConfig {

    /**
     * Each flag is a function call, and nothing in the interface promises the same answer on every
     * call, so a caller needing one consistent answer should read it once.
     */
    fun Feature_Trips_Wishlist(): Boolean

    fun Feature_Push_Token_Messaging_Id(): Boolean

    fun Feature_Onboarding_V3(): Boolean

    fun Feature_Onboarding_Push_Maybe_Later(): Boolean

    fun Feature_Android_Onboarding_Push_Login(): Boolean

    fun Feature_Android_Optimize_Onboarding_Trip_Removal(): Boolean

    fun Feature_Freemium_Saving(): Boolean

    fun Feature_Trips_Email_Sync(): Boolean

    fun Feature_Server_NoPersonalData(): Boolean

    fun Feature_Mobile_Locale_Override(): Boolean

    fun Feature_Location_Permission(): Boolean

    fun Feature_Trips(): Boolean

    fun Feature_Trips_Assisted_Check_In(): Boolean

    fun Feature_K4B_Prepaid_Hotels(): Boolean

    fun Feature_Trip_Sharing_View_Only(): Boolean

    fun Feature_Save_To_Trips_Change_Action(): Boolean

    fun Feature_Cart_Button_Bar_Opens_Cart(): Boolean

    fun Feature_PwC_Trip_Sharing(): Boolean

    fun Feature_K4B_Locked_Down_Approval(): Boolean

    fun Feature_Flights_Search(): Boolean

    fun Feature_Hotels_Search(): Boolean

    fun Feature_Cars_Search(): Boolean

    fun Feature_Package_Search(): Boolean

    fun Feature_Ground_Transfer_Search(): Boolean

    fun Feature_SFD_Default(): Boolean

    fun Feature_Iris_Metric_Recorder(): Boolean

    fun Feature_K4B_Smarty_Rail(): Boolean

    fun Feature_Snapshot_Tests_Verbose_Logs(): Boolean

    fun Feature_Price_Alerts_Onboarding_Recent_Searches_FD(): Boolean

    fun Feature_Travel_Tools_Price_Alert(): Boolean

    fun Feature_Test_Deep_Link_From_DFD(): Boolean

    fun Feature_Recent_Searches_Cheddar(): Boolean

    fun Feature_Price_Check(): Boolean

    fun Feature_Price_Prediction_K10(): Boolean

    fun Feature_FDP_Revamp_V3(): Boolean

    fun Feature_Car_Carousel_App(): Boolean

    fun Feature_FD_Trips(): Boolean

    fun Feature_FD_Search_V3(): Boolean

    fun Feature_Show_Business_Trip_Toggle(): Boolean

    fun Feature_Cars_Calendar_A11Y_Color(): Boolean

    fun Feature_Profile(): Boolean

    fun Feature_InApp_Update(): Boolean

    fun Feature_Immediate_App_Update(): Boolean

    fun Feature_FD_Explore_Discovery(): Boolean

    fun Feature_Explore(): Boolean

    fun Feature_AA_Android_Client(): Boolean

    fun Feature_Passkey_Login(): Boolean

    /**
     * The only text flag; its String? return means a caller must handle null before using it.
     */
    fun Feature_Get_Feedback_Power_Users_URL(): String?

    fun Feature_Dark_Mode(): Boolean

    fun Feature_Flights_Show_Current_Month_Smarty(): Boolean

    /**
     * This flag and the two after it return Int?, so a missing value reaches the caller as null
     * rather than as a default number.
     */
    fun Feature_Smarty_Current_Month_Departure_Days_Plus(): Int?

    fun Feature_Smarty_Preselected_Dates_Length(): Int?

    fun Feature_Iris_Cars_Page_Size(): Int?

    fun Feature_Iris_Car_Details(): Boolean

    fun Feature_Price_Alert(): Boolean

    fun Feature_Ask_Kayak_Explore(): Boolean

    fun Feature_Stays_AU_Adscore_Disclaimer(): Boolean

    fun Feature_RP_DP_Trigger_Share_From_Screenshot(): Boolean

    fun Feature_Car_Price_Prediction(): Boolean

    fun Feature_Naver_Maps(): Boolean

    fun Feature_RP_Always_Use_Expandable_Messages(): Boolean

    fun Feature_Inline_Price_Alert_Banner(): Boolean

    fun Feature_CES_Survey(): Boolean

    /**
     * The Int flags from here on are not nullable, unlike the Int? ones above, so any fallback for
     * a missing value lies in the implementation, not in the caller.
     */
    fun Feature_Inline_Price_Alert_Banner_Cars_Position(): Int

    fun Feature_CES_Survey_Banner_Index(): Int

    fun Feature_Horizontal_Filter_Stays(): Boolean

    fun Feature_Inline_Price_Alert_Banner_Stays_Position(): Int

    fun Feature_Stays_Dual_Price(): Boolean

    fun Feature_Reveal_Secret_Deals(): Boolean

    fun Feature_Unavailable_Hotel_Display(): Boolean

    fun Feature_Inline_Price_Alert_Banner_Flights_Position(): Int

    fun Feature_Gate_Price_Alerts(): Boolean

    fun Feature_SDP_Rates_V1(): Boolean
}
