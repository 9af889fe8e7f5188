package com.pelratra.android.smarty.model

/**
 * A Smarty result that is an airport.
 */
class SmartyResultAirport(airportCode: String? = null) : SmartyLocationResult(airportCode = airportCode)
