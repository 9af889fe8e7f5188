package com.pelratra.android.userprompts

import di.ServiceLocator
import tracking.UserPromptTracking

/*
 * Whether the price alert onboarding has been shown from the front door, per vertical; each is
 * shown once. The flags are UserPromptTracking's.
 */

private val tracking: UserPromptTracking
    get() = ServiceLocator.get(UserPromptTracking::class.java)

fun isPriceAlertModelShownFlightsFrontDoor(): Boolean = tracking.isPriceAlertBottomSheetShownFlightsFrontDoor

fun isPriceAlertModelShownStaysFrontDoor(): Boolean = tracking.isPriceAlertBottomSheetShownStaysFrontDoor

fun isPriceAlertModelShownCarsFrontDoor(): Boolean = tracking.isPriceAlertBottomSheetShownCarsFrontDoor

fun setPriceAlertModelShownFlightsFrontDoor() {
    tracking.isPriceAlertBottomSheetShownFlightsFrontDoor = true
}

fun setPriceAlertModelShownStaysFrontDoor() {
    tracking.isPriceAlertBottomSheetShownStaysFrontDoor = true
}

fun setPriceAlertModelShownCarsFrontDoor() {
    tracking.isPriceAlertBottomSheetShownCarsFrontDoor = true
}
