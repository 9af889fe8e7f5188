package urls

import com.pelratra.android.core.iris.IrisUrl
import di.ServiceLocator
import links.IrisUrlType
import settings.ApplicationSettings

/**
 * Turns paths the server sends into full addresses on the selected server.
 */
object UrlBuilder {

    /** The full address of [path] on the selected server; an absolute [path] is kept as it is. */
    fun buildAbsoluteUrl(path: String): String? =
        ServiceLocator.get(ApplicationSettings::class.java).getServerUrl(path)

    fun IrisUrl.buildAbsoluteUrl(): String? = when (type) {
        IrisUrlType.ABSOLUTE -> url
        IrisUrlType.RELATIVE -> buildAbsoluteUrl(url)
    }
}
