package tripimages

import settings.ApplicationSettings

/**
 * Gives the image URL of a trip's destination: the full URL when the server sent one, otherwise
 * the image path on the selected server.
 */
class TripsSeasonalUrlUtils(private val applicationSettings: ApplicationSettings) {

    fun getSeasonalImageUrl(
        fullTripId: String?,
        destinationImageUrl: String?,
        destinationImagePath: String?,
        width: Int?,
        height: Int?,
    ): String? = destinationImageUrl ?: applicationSettings.getServerUrl(destinationImagePath)
}
