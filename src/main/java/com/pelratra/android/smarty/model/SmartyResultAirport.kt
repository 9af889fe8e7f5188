package com.pelratra.android.smarty.model

/**
 * A Smarty result that is an airport.
 */
class SmartyResultAirport(val airportCode: String? = null) : SmartyResultBase()
