package mapsapi

/**
 * Retrofit service for map tiles, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface MapsTileApi
