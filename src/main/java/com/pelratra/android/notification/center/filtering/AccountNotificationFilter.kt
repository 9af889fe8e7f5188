package com.pelratra.android.notification.center.filtering

/** Which of the account's notifications the notification center lists. */
enum class AccountNotificationFilter {
    ALL,
    PRICE_ALERTS,
    TRIPS,
}
