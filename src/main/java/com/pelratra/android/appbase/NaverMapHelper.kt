/*
 * Opens Naver navigation to a coordinate and loads a Naver static map image into an ImageView.
 * startNaverMapActivity builds an nmap deep link, and if starting it throws, it hands off to
 * launchNaverAppDownload. That method in turn falls back to GoogleMapHelper when it fails.
 * loadStaticMap is independent of this chain and downloads through a credentialed HTTP client
 * built on each call.
 */
package com.pelratra.android.appbase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.net.CredentialsInterceptor
import com.pelratra.android.core.net.InterceptorConfig
import com.pelratra.android.core.net.OkHttpClientProvider
import com.pelratra.android.core.util.Logger
import com.squareup.picasso.Picasso
import settings.ApplicationSettings
import com.squareup.picasso.OkHttp3Downloader
import okhttp3.OkHttpClient

class NaverMapHelper(
    private val applicationSettings: ApplicationSettings,
    private val okHttpClientProvider: OkHttpClientProvider,
) {

    companion object {
        private const val NAVER_APP_DOWNLOAD = "market://details?id=com.nhn.android.nmap"

        private const val NAVER_SCHEME = "nmap"
        private const val NAVIGATION_PATH = "navigation"
        private const val PARAM_DESTINATION_LATITUDE = "dlat"
        private const val PARAM_DESTINATION_LONGITUDE = "dlng"
        private const val PARAM_DESTINATION_NAME = "dname"
        private const val PARAM_APP_NAME = "appname"
    }

    /**
     * Reached only from startNaverMapActivity's failure path; any exception here is logged and the
     * same coordinate is opened with GoogleMapHelper instead.
     */
    private fun launchNaverAppDownload(context: Context, endLatLng: LatLng) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(NAVER_APP_DOWNLOAD)))
        } catch (ex: Exception) {
            Logger.crashlytics(ex)
            GoogleMapHelper.startGoogleMapActivity(context, endLatLng)
        }
    }

    /**
     * A new OkHttpClient and Picasso instance are built on every call, with both parts of the
     * credentials pair passed into a single CredentialsHeader for the CredentialsInterceptor.
     */
    fun loadStaticMap(context: Context, view: ImageView, credentials: Pair<String?, String?>, hotelLatLng: LatLng, placeholder: Int) {
        val client: OkHttpClient = okHttpClientProvider.provideOkHttpClient(
            interceptors = InterceptorConfig(listOf(CredentialsInterceptor(
                listOf(
                    CredentialsHeader(
                        credentials.first,
                        credentials.second
                    )
                )
            )))
        )
        val picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()

        // The image size comes from the view's measured dimensions, and the coordinates are
        // written longitude first: for latitude 37.5 and longitude 127.0, both center and the
        // marker position read 127.0 then 37.5.
        picasso
            .load("https://naveropenapi.apigw.ntruss.com/map-static/v2/raster" +
                    "?w=".plus(view.measuredWidth) +
                    "&h=".plus(view.measuredHeight) +
                    "&level=14&scale=1&maptype=basic" +
                    "&center=".plus(hotelLatLng.longitude).plus(",").plus(hotelLatLng.latitude) +
                    "&markers=type:d|size:mid|pos:".plus(hotelLatLng.longitude).plus("%20").plus(hotelLatLng.latitude)
            )
            .placeholder(placeholder)
            .into(view)
    }

    fun startNaverMapActivity(context: Context, endLatLng: LatLng, destinationName: String? = null) {
        val mapLat = endLatLng.latitude
        val mapLng = endLatLng.longitude
        // A given name is URI-encoded and ends with '&' so appname can follow directly; when the
        // name is null, the dname parameter is left out entirely.
        val mapName = if (destinationName != null) "$PARAM_DESTINATION_NAME=${Uri.encode(destinationName)}&" else ""
        val query = "$PARAM_DESTINATION_LATITUDE=$mapLat&$PARAM_DESTINATION_LONGITUDE=$mapLng&" +
                mapName +
                "$PARAM_APP_NAME=${applicationSettings.applicationId}"
        val url = "$NAVER_SCHEME://$NAVIGATION_PATH?$query"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        try {
            context.startActivity(intent)
        } catch (ex: Exception) {
            // ActivityNotFoundException, thrown when no app handles the link, is not logged, but
            // any other exception is; both cases then fall through to the download attempt.
            if (ex !is ActivityNotFoundException) {
                Logger.crashlytics(ex)
            }

            launchNaverAppDownload(context, endLatLng)
        }
    }
}
