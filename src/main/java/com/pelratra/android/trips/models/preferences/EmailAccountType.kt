/*
 * Names the email account kinds: Gmail and Outlook.
 */
package com.pelratra.android.trips.models.preferences

enum class EmailAccountType {
    GMAIL,
    OUTLOOK
}
