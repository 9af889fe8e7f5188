/*
 * One fragment serves both the catalog menu and each section screen, chosen by the ARG_SECTION
 * argument, which is read on every composition. The view model is scoped to the activity, so the
 * menu and the section screens share one CatalogViewModel and its theme state. The view model's
 * actions, commands and messages are collected by the Launched helpers. Commands and uiMessage
 * show their snackbars through the same host, which is passed to the scaffold. Any section without
 * a branch of its own falls through to the message demos.
 */
package com.pelratra.android.admin.catalog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.R
import com.pelratra.android.admin.catalog.ui.bottomsheet.BottomSheetScreen
import com.pelratra.android.admin.catalog.ui.button.ButtonsScreenLambdas
import com.pelratra.android.admin.catalog.ui.message.CatalogMessageCommand
import com.pelratra.android.admin.catalog.ui.textfield.TextFieldScreen
import com.pelratra.android.admin.catalog.ui.textfield.TextFieldUiState
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.tab.BaseFragment
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.LaunchedCommandWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import com.pelratra.android.core.ui.tooling.compose.message.showSnackbar
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.KameleonCardItemList
import kotlinx.coroutines.launch
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The design catalog's start (its menu of sections) and, with a `section` argument, the screen of
 * that section: buttons, bottom sheets, text fields or messages. Its messages show in a snackbar.
 */
internal class CatalogFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Being scoped to the activity, the same instance and its theme choice last as the user goes
     * from the menu into a section and back.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = createComposeView {
        // The text must exactly equal a CatalogSection constant name, such as "ButtonStyle", or
        // valueOf throws IllegalArgumentException. With no argument, section is null and the menu
        // is shown.
        val section = arguments?.getString(ARG_SECTION)?.let(CatalogSection::valueOf)
        // Collection pauses while the lifecycle is below STARTED.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // This single host shows both the command messages and uiMessage, and the scaffold draws
        // it.
        val snackbarHostState = rememberSnackbarHostState()
        // Snackbars launched in this scope are cancelled when this composition leaves.
        val scope = rememberCoroutineScope()
        LaunchedNavigationRegistration(this@CatalogFragment, this@CatalogFragment, viewModel)
        viewModel.actions.LaunchedActionWith(this@CatalogFragment)
        // Only ShowMessage commands are handled here, and any other command is ignored.
        viewModel.commands.LaunchedCommandWith { command ->
            if (command is CatalogMessageCommand.ShowMessage) scope.launch { snackbarHostState.showSnackbar(command.message) }
        }
        // The initial value null means there is no message until the first emission. clearMessage
        // is handed over as the callback for the shown message.
        LaunchedMessageWith(viewModel.uiMessage.collectAsState(null).value, snackbarHostState, viewModel::clearMessage)
        // On the menu, section is null, so the title falls back to the catalog's own title.
        CatalogThemedScaffold(
            title = section?.getTextRes() ?: R.string.KAMELEON_CATALOG,
            uiState = uiState,
            // The menu leaves the catalog; a section goes back to the menu.
            onBackClicked = { if (section == null) requireActivity().onBackPressedDispatcher.onBackPressed() else navigateBack() },
            onThemeSettingsClicked = viewModel::showThemeSettings,
            snackbarHostState = snackbarHostState,
        ) { innerPadding ->
            val modifier = Modifier.padding(innerPadding)
            // This branch picks the section's body, and null stands for the menu.
            when (section) {
                // The menu scrolls vertically and is padded inside the scaffold's inner padding. A
                // click on an item goes to onCatalogItemClick.
                null -> KameleonCardItemList(
                    uiState.menuItems,
                    modifier.verticalScroll(rememberScrollState()).padding(KameleonTheme.gap.medium),
                    viewModel::onCatalogItemClick,
                )
                // The buttons screen takes innerPadding itself instead of the padded modifier.
                CatalogSection.ButtonStyle -> ButtonsScreenLambdas.paddedButtonsScreen(innerPadding)
                // Its callback asks the view model to open the dialog bottom sheet.
                CatalogSection.BottomSheet -> BottomSheetScreen(innerPadding, viewModel::showDialogBottomSheet)
                CatalogSection.TextFields -> TextFields(modifier)
                else -> Messages(modifier)
            }
        }
    }

    /** The text fields, whose user name keeps what is typed and whose dropdown the option picked. */
    @Composable
    private fun TextFields(modifier: Modifier) {
        // Held with remember and not rememberSaveable, so the typed name and the picked option are
        // lost when the fragment's view is recreated.
        var state by remember { mutableStateOf(TextFieldUiState()) }
        // The password field keeps its own text state, and its invalid flag is fixed at false
        // here.
        TextFieldScreen(
            state = state,
            passwordFieldState = rememberTextFieldState(),
            isPasswordInvalid = false,
            onChangeUserName = { state = state.copy(userName = it) },
            onSelectItem = { state = state.copy(selectedDropDownText = it.label) },
            modifier = modifier,
        )
    }

    /** The message demos: a button for each of [CatalogViewModel.eventSink]'s events. */
    @Composable
    private fun Messages(modifier: Modifier) {
        // Stacks the buttons with a small gap and pads them by the medium gap.
        Column(modifier.padding(KameleonTheme.gap.medium), verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.small)) {
            // The buttons appear in this list's order, and each one sends its event to eventSink.
            listOf(
                R.string.CATALOG_MESSAGE_SHOW_SIMPLE to CatalogEvent.ShowSimpleMessage,
                R.string.CATALOG_MESSAGE_SHOW_WITH_ACTION to CatalogEvent.ShowMessageWithAction,
                R.string.CATALOG_MESSAGE_SHOW_WITH_DISMISS to CatalogEvent.ShowMessageWithDismiss,
                R.string.CATALOG_MESSAGE_LAUNCH_EVENTS to CatalogEvent.LaunchEventSending,
                R.string.CATALOG_MESSAGE_CLEAR_ALL to CatalogEvent.ClearAllMessages,
            ).forEach { (text, event) ->
                KameleonButton(onClick = { viewModel.eventSink(event) }, text = stringResource(text), variant = KameleonButtonVariant.Outline)
            }
        }
    }

    companion object {
        /**
         * The argument key that holds a CatalogSection constant name. When it is absent, the
         * fragment shows the menu.
         */
        const val ARG_SECTION = "section"
    }
}
