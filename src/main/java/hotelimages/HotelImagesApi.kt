package hotelimages

/**
 * Retrofit service for hotel images, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface HotelImagesApi
