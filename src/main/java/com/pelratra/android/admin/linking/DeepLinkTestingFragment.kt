/*
 * Hosts the deep-link tester's screen and wires its callbacks to DeepLinkTestingViewModel. Parsing
 * stays in the view model. Running an action starts DeepLinkActivity with the link typed in.
 */
package com.pelratra.android.admin.linking

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import com.pelratra.android.linking.DeepLinkActivity
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The deep-link tester's screen (the admin screen's row): a link is read by [DeepLinkTestingViewModel],
 * and its action run by handing the link to [DeepLinkActivity], as when the system opens it.
 */
class DeepLinkTestingFragment : Fragment() {

    /**
     * Scoped to this fragment.
     */
    private val viewModel: DeepLinkTestingViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = createComposeView {
        // Recomposes on each state change, which also refreshes the action lambda's captured
        // state.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // The run button is enabled only after a parse found an action, and any edit resets the
        // state; the link is trimmed as onParseClicked trims it.
        DeepLinkTestingScreen(
            state = state,
            snackbarHostState = rememberSnackbarHostState(),
            onUriChange = viewModel::onUriChange,
            onDismissErrorDialog = viewModel::onDismissErrorDialog,
            onParseClicked = viewModel::onParseClicked,
            onHandleActionClicked = { startActivity(DeepLinkActivity.pluginActionIntent(requireContext(), Uri.parse(state.uri?.trim()))) },
            onNavigationClick = { navigateBack() },
        )
    }
}
