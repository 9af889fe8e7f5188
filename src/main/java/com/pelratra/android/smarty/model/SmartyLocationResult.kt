package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a place a search can start from: a city, an airport or an address, with
 * the names the search forms show for it. Its kinds are SmartyResultCity, SmartyResultAirport and
 * SmartyResultAddress, which the car form's place search turns into its location.
 */
open class SmartyLocationResult(
    val displayName: String? = null,
    val searchFormPrimary: String? = null,
    val searchFormSecondary: String? = null,
    val cityId: String? = null,
    val cityName: String? = null,
    val airportCode: String? = null,
    val address: String? = null,
) : SmartyResultBase() {
    override fun toString(): String = displayName.orEmpty()
}
