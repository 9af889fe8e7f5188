package com.pelratra.android.linking

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.action.DeepLinkActionResult
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.navigation.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin

/**
 * Where the app's links arrive (the manifest registers it for them): it hands the link to
 * [DeepLinkRouter] and starts the screens it returns, or the front door when no handler takes the
 * link. A link that a plug-in's parser (a [DeepLinkParser] in Koin) recognizes has its action run
 * here first, such as the return of an external sign-in, which no router host check admits.
 */
class DeepLinkActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        lifecycleScope.launch {
            if (uri == null || !runPluginAction(uri)) {
                val release = !get<BuildConfigHelper>().isAdminModeEnabled
                val stack = uri?.let {
                    withContext(Dispatchers.IO) {
                        DeepLinkRouter.buildIntent(applicationContext, it, intent.extras, release, true, null, false)
                    }
                }
                (stack ?: TaskStackBuilder.create(this@DeepLinkActivity).addNextIntent(frontDoorIntent())).startActivities()
            }
            finish()
        }
    }

    /**
     * Runs the action that the first plug-in parser recognizing [uri] reads from it through the
     * plug-in's action handler, and opens the front door unless the handler opened its screens.
     * False when no parser recognizes the link.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runPluginAction(uri: Uri): Boolean {
        val action = withContext(Dispatchers.IO) {
            getKoin().getAll<DeepLinkParser<*>>().firstOrNull { it.isRecognizedDeepLink(uri) }?.parseRecognizedDeepLink(uri)
        } ?: return false
        val handler = getKoin().getAll<DeepLinkActionHandler<*>>().firstOrNull { it.actionClass.isInstance(action) }
        val result = (handler as DeepLinkActionHandler<Any>?)?.handleAction(action, this)
        if (result !is DeepLinkActionResult.HandledResult) {
            startActivity(frontDoorIntent())
        }
        return true
    }

    private fun frontDoorIntent() = Intent(this, MainActivity::class.java)

    companion object {
        /** Brings [uri] back to this activity, which runs the action that a plug-in's parser reads from it. */
        fun pluginActionIntent(context: Context, uri: Uri): Intent = Intent(context, DeepLinkActivity::class.java).setData(uri)
    }
}
