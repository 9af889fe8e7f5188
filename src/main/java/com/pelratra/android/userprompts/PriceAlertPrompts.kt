package com.pelratra.android.userprompts

import android.content.Context
import androidx.core.content.edit
import di.ServiceLocator

/*
 * Whether the price alert onboarding has been shown from the front door, per vertical; each is
 * shown once.
 */

private const val PREFERENCES = "user_prompts"
private const val KEY_FLIGHTS = "price_alert_model_shown_flights_front_door"
private const val KEY_STAYS = "price_alert_model_shown_stays_front_door"
private const val KEY_CARS = "price_alert_model_shown_cars_front_door"

private fun preferences() =
    ServiceLocator.get(Context::class.java).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

private fun isShown(key: String) = preferences().getBoolean(key, false)

private fun setShown(key: String) = preferences().edit { putBoolean(key, true) }

fun isPriceAlertModelShownFlightsFrontDoor(): Boolean = isShown(KEY_FLIGHTS)

fun isPriceAlertModelShownStaysFrontDoor(): Boolean = isShown(KEY_STAYS)

fun isPriceAlertModelShownCarsFrontDoor(): Boolean = isShown(KEY_CARS)

fun setPriceAlertModelShownFlightsFrontDoor() = setShown(KEY_FLIGHTS)

fun setPriceAlertModelShownStaysFrontDoor() = setShown(KEY_STAYS)

fun setPriceAlertModelShownCarsFrontDoor() = setShown(KEY_CARS)
