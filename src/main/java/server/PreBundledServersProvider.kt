package server

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import models.CompactServerConfigDto
import java.io.FileNotFoundException

/**
 * The server configs bundled with the app, keyed by the server's host authority. They are read
 * from the asset [ASSET], a JSON object; without that asset there are none.
 */
class PreBundledServersProvider(private val context: Context) {

    private val serverConfigs: Map<String, CompactServerConfigDto> by lazy {
        try {
            context.assets.open(ASSET).bufferedReader().use {
                Gson().fromJson<Map<String, CompactServerConfigDto>>(
                    it,
                    object : TypeToken<Map<String, CompactServerConfigDto>>() {}.type
                )
            } ?: emptyMap()
        } catch (e: FileNotFoundException) {
            emptyMap()
        }
    }

    fun listServerConfigs(): Map<String, CompactServerConfigDto> = serverConfigs

    companion object {
        const val ASSET = "prebundled_server_configs.json"
    }
}
