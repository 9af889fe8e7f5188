package config

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

/**
 * Retrofit service for the app's configuration, on the app's server.
 */
interface ConfigApi {
    /**
     * The selected server's config JSON (the form ServerConfigDto reads). The tree names no path
     * for it; this one is chosen here and served by the backend stand-in (ConfigEndpoints).
     */
    @GET("/a/api/mobile/serverConfig")
    fun getServerConfig(): Call<ResponseBody>
}
