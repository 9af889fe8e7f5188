package userdata

/** A home airport as the server sends it, to be stored. */
class HomeAirportData
