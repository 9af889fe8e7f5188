/*
 * Lists the contexts a login challenge can be launched from; each launchLoginChallenge overload
 * takes one of them.
 */
package com.pelratra.android.appbase

enum class LoginChallengeType {
    HOTEL_PRIVATE_DEALS,
    CAR_PRIVATE_DEALS,
    WATCH_LIST,
    LOG_IN,
    MAIN_LOG_IN,
    SWITCH_ACCOUNTS,
    CONNECT_RESERVATION,
    SIGN_UP,
    CASHBACK,
    TRIPS,
    ON_LAUNCH,
    NOTIFICATIONS,
    LOGIN_TYPE_DISABLED,
    ONBOARDING,
    CONTEXTUAL_PRICE_ALERT,
}
