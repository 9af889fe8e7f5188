package com.pelratra.android.dynamicunits.actions.command

/**
 * The vertical of a price alert saved from a unit.
 */
enum class PriceAlertVertical {
    FLIGHTS,
    STAYS,
    CARS,
}
