package com.pelratra.android.admin.linking

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.pelratra.android.R
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.linking.DeepLinkRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/**
 * The deep-link tester: reads the link typed in as the app does (a plug-in's parser first, then the
 * link handlers of [DeepLinkRouter]) and shows the action it leads to, which the screen can then run.
 */
class DeepLinkTestingViewModel(app: Application) : BaseViewModel(app) {

    private val _state = MutableStateFlow(DeepLinkTestingState())
    val state: StateFlow<DeepLinkTestingState> = _state.asStateFlow()

    /** A new link: the action read from the last one no longer holds. */
    fun onUriChange(uri: String) {
        _state.value = DeepLinkTestingState(uri = uri)
    }

    fun onParseClicked() {
        val text = _state.value.uri?.trim().orEmpty()
        val uri = Uri.parse(text)
        if (uri.scheme.isNullOrEmpty() || uri.host.isNullOrEmpty()) {
            _state.update { it.copy(uriErrorText = getString(R.string.SETTINGS_SCREEN_DEEP_LINK_URI_INVALID)) }
            return
        }
        viewModelScope.launch {
            val action = withContext(Dispatchers.IO) { readAction(uri) }
            _state.update {
                if (action == null) {
                    it.copy(showErrorDialog = true, errorDialogText = getString(R.string.SETTINGS_SCREEN_DEEP_LINK_NO_ACTION, text))
                } else {
                    it.copy(actionText = action, isActionHandleButtonEnabled = true)
                }
            }
        }
    }

    fun onDismissErrorDialog() {
        _state.update { it.copy(showErrorDialog = false) }
    }

    /** The plug-in action that [uri] reads as, else the screens its handler opens, one a line; null for neither. */
    private suspend fun readAction(uri: Uri): String? {
        GlobalContext.get().getAll<DeepLinkParser<*>>().firstOrNull { it.isRecognizedDeepLink(uri) }
            ?.let { return it.parseRecognizedDeepLink(uri).toString() }
        return DeepLinkRouter.buildIntent(context, uri, null, false, false, null, true)?.intents?.joinToString("\n", transform = ::describe)
    }

    @Suppress("DEPRECATION")
    private fun describe(intent: Intent): String {
        val extras = intent.extras?.let { bundle -> bundle.keySet().sorted().map { "$it=${bundle.get(it)}" } }.orEmpty()
        return (listOfNotNull(intent.component?.shortClassName, intent.dataString) + extras).joinToString(" ")
    }
}
