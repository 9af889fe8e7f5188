package userdata

/** A home airport as the server sends it, to be stored. */
class HomeAirportData(val airportCode: String, val airportName: String? = null)
