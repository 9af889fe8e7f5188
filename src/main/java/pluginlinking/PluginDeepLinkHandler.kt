package pluginlinking

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.linking.DeepLinkHandler
import kotlinx.coroutines.runBlocking

/**
 * Hands the links that a plug-in's parser (a [DeepLinkParser] in Koin, such as the external
 * sign-in return) recognizes back to [DeepLinkActivity], which runs the parsed action through the
 * plug-in's action handler.
 */
class PluginDeepLinkHandler(
    context: Context,
    private val parsers: List<DeepLinkParser<*>>,
) : DeepLinkHandler(context) {

    override fun handles(uri: Uri): Boolean = runBlocking { parsers.any { it.isRecognizedDeepLink(uri) } }

    override fun constructIntent(uri: Uri): Array<Intent> =
        asSingleIntentArray(DeepLinkActivity.pluginActionIntent(applicationContext, uri))
}
