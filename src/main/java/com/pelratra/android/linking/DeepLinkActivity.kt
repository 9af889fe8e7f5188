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
 * link. A link that a plug-in's parser recognized comes back here to have its action run.
 */
class DeepLinkActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        lifecycleScope.launch {
            if (uri != null && intent.getBooleanExtra(EXTRA_PLUGIN_ACTION, false)) {
                runPluginAction(uri)
            } else {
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

    @Suppress("UNCHECKED_CAST")
    private suspend fun runPluginAction(uri: Uri) {
        val action = getKoin().getAll<DeepLinkParser<*>>().firstOrNull { it.isRecognizedDeepLink(uri) }?.parseRecognizedDeepLink(uri)
        val handler = getKoin().getAll<DeepLinkActionHandler<*>>().firstOrNull { it.actionClass.isInstance(action) }
        val result = action?.let { (handler as DeepLinkActionHandler<Any>?)?.handleAction(it, this) }
        if (result !is DeepLinkActionResult.HandledResult) {
            startActivity(frontDoorIntent())
        }
    }

    private fun frontDoorIntent() = Intent(this, MainActivity::class.java)

    companion object {
        private const val EXTRA_PLUGIN_ACTION = "DeepLinkActivity.EXTRA_PLUGIN_ACTION"

        /** Brings [uri] back to this activity to run the action that a plug-in's parser reads from it. */
        fun pluginActionIntent(context: Context, uri: Uri): Intent =
            Intent(context, DeepLinkActivity::class.java).setData(uri).putExtra(EXTRA_PLUGIN_ACTION, true)
    }
}
