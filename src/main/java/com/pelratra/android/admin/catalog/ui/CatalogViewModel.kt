/*
 * Backs the component catalog screens: the main list, the images screen and the messages demo each
 * read a StateFlow or trigger calls from here. The menu list is built once from every
 * CatalogSection entry when the view model is created. A click on one of its items is turned into
 * a CatalogDestinations.Screen and passed to navigateTo. Message events arrive through eventSink
 * and fan out to helpers that build a UiMessage, pass it to sendMessage and then dispatch a
 * CatalogAction. Only updateThemeState changes uiState after construction.
 */
package com.pelratra.android.admin.catalog.ui

import catalog.ImageScreenState
import com.pelratra.android.R
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pelratra.android.admin.catalog.ui.message.CatalogAction
import com.pelratra.android.admin.catalog.ui.message.CatalogMessageCommand
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.core.ui.styling.compose.KameleonThemeVariant as ThemeVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel
import com.pelratra.android.core.ui.tooling.compose.message.UiMessage
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.ThemeUtils
import navigation.CatalogDestinations
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CatalogViewModel(
    app: Application,
    navigationViewModelDelegate: NavigationViewModelDelegate,
    private val i18NUtils: I18NUtils,
) : BaseViewModel(app), NavigationViewModelDelegate by navigationViewModelDelegate {

    // -- [BEGIN] Catalog Screen State
    private val _uiState = MutableStateFlow(CatalogUiState(buildMenuItems(), ThemeState(ThemeVariant.defaultVariant, ThemeUtils.isNightMode(app))))
    /**
     * The initial theme uses ThemeVariant.defaultVariant with the dark flag from
     * ThemeUtils.isNightMode, not the ThemeState defaults. buildMenuItems runs during construction
     * and relies on i18NUtils already being assigned from the constructor. It gives every section
     * a divider except the last entry.
     */
    val uiState: StateFlow<CatalogUiState> = _uiState.asStateFlow()
    // -- [END] Catalog Screen State

    // -- [BEGIN] Images Screen State
    private val _imageScreenState =
        MutableStateFlow(
            ImageScreenState(
            "https://www.travel.example/news/wp-content/uploads/sites/19/2024/01/54fb7b130bf801d0f3fe93149ca817c1-1640x1312.jpg",
            "https://www.example.com/404.html",
                R.drawable.ic_notification,
                R.drawable.ic_error_alt2
            )
        )
    /**
     * The image state is set once at construction, and no method in this class changes it.
     */
    val imagesScreenUiState: StateFlow<ImageScreenState> = _imageScreenState.asStateFlow()
    // -- [END] Images Screen State

    // -- [BEGIN] Messages Screen State
    private var messageJob: Job? = null
    // -- [END] Messages Screen State

    private fun buildMenuItems(): List<ListItemModel> =
        CatalogSection.entries.let { collections ->
            collections.map { catalogSection ->
                ListItemModel.Item.Section(
                    id = catalogSection,
                    text = i18NUtils.getString(catalogSection.getTextRes()),
                    showDivider = catalogSection != collections.last(),
                )
            }
        }

    /**
     * This when has no else branch, so a new CatalogSection entry stops compiling until it is
     * mapped to a destination here.
     */
    private fun toNavigationAction(catalogSection: CatalogSection): CatalogDestinations.Screen =
        when (catalogSection) {
            CatalogSection.Typography -> CatalogDestinations.Screen.Typography
            CatalogSection.TextAppearance -> CatalogDestinations.Screen.TextAppearance
            CatalogSection.Text -> CatalogDestinations.Screen.Text
            CatalogSection.Colors -> CatalogDestinations.Screen.Colors
            CatalogSection.Icons -> CatalogDestinations.Screen.Icons
            CatalogSection.Images -> CatalogDestinations.Screen.Images
            CatalogSection.ListItems -> CatalogDestinations.Screen.ListItems
            CatalogSection.ButtonStyle -> CatalogDestinations.Screen.ButtonStyle
            CatalogSection.CardStyle -> CatalogDestinations.Screen.CardStyle
            CatalogSection.TopAppBar -> CatalogDestinations.Screen.TopAppBar
            CatalogSection.Messages -> CatalogDestinations.Screen.Messages
            CatalogSection.TextFields -> CatalogDestinations.Screen.TextFields
            CatalogSection.Chips -> CatalogDestinations.Screen.Chips
            CatalogSection.BottomSheet -> CatalogDestinations.Screen.BottomSheet
            CatalogSection.Dialog -> CatalogDestinations.Screen.Dialog
            CatalogSection.Switch -> CatalogDestinations.Screen.Switch
            CatalogSection.Checkbox -> CatalogDestinations.Screen.Checkbox
            CatalogSection.RadioButtons -> CatalogDestinations.Screen.RadioButtons
            CatalogSection.Tabs -> CatalogDestinations.Screen.Tabs
            CatalogSection.ProgressIndicators -> CatalogDestinations.Screen.ProgressIndicators
            CatalogSection.RecyclerViewLazyList -> CatalogDestinations.Screen.RecyclerViewLazyList
        }

    private fun clearAllMessages() {
        // Cancellation takes effect at the loop's next delay. messageJob still holds the cancelled
        // job, which a later launchEventSending cancels and joins again before starting.
        messageJob?.cancel()
        clearMessage()
    }

    private fun launchEventSending() {
        // The old job is captured before messageJob is replaced, so the new coroutine can cancel
        // it and wait for it to end before its first send. Two loops therefore never send at the
        // same time.
        val previousJob = messageJob
        messageJob = viewModelScope.launch {
            previousJob?.cancelAndJoin()
            // Sends indices 0 to 999, one per second, so an uncancelled run lasts about 1000
            // seconds, roughly 16.7 minutes.
            repeat(1000) { index ->
                val message = UiMessage("Sending event: $index")
                Logger.debug(message = "Sending command: $index")
                dispatchCommand(CatalogMessageCommand.ShowMessage(message))
                delay(1000)
            }
        }
    }

    private fun showMessageAfterDismissed() {
        val message = UiMessage(
            text = i18NUtils.getString(R.string.CATALOG_MESSAGE_ANOTHER_AFTER_DISMISSED_EXAMPLE),
        )
        sendMessage(message)
        dispatchAction(CatalogAction("after dismissed"))
    }

    private fun showMessageWithAction() {
        // Tapping the action label runs showSimpleMessage, which sends a second message and
        // dispatches its own "simple" action.
        val message = UiMessage(
            text = i18NUtils.getString(R.string.CATALOG_MESSAGE_ANOTHER_EXAMPLE),
            actionLabel = i18NUtils.getString(R.string.CATALOG_MESSAGE_SNACK_ACTION_SHOW),
            onActionPerformed = { showSimpleMessage() },
        )
        sendMessage(message)
        dispatchAction(CatalogAction("action message"))
    }

    private fun showMessageWithDismiss() {
        // Dismissing this message calls showMessageAfterDismissed, so each dismissal is followed
        // by one more message and an "after dismissed" action.
        val message = UiMessage(
            text = i18NUtils.getString(R.string.CATALOG_MESSAGE_ANOTHER_EXAMPLE),
            withDismissAction = true,
            onDismissed = { showMessageAfterDismissed() }
        )
        sendMessage(message)
        dispatchAction(CatalogAction("message dismiss"))
    }

    /**
     * Routes each messages-screen event to its private helper. ClearAllMessages and
     * LaunchEventSending act on messageJob, while the others each send one message.
     */
    fun eventSink(event: CatalogEvent) {
        when (event) {
            CatalogEvent.ClearAllMessages -> clearAllMessages()
            CatalogEvent.LaunchEventSending -> launchEventSending()
            CatalogEvent.ShowMessageWithAction -> showMessageWithAction()
            CatalogEvent.ShowMessageWithDismiss -> showMessageWithDismiss()
            CatalogEvent.ShowSimpleMessage -> showSimpleMessage()
        }
    }

    fun onCatalogItemClick(item: ListItemModel) {
        val id = item.id
        // Throws IllegalArgumentException for any item whose id is not a CatalogSection. The check
        // also smart-casts id so it can be passed to toNavigationAction.
        require(id is CatalogSection)
        navigateTo(toNavigationAction(id))
    }

    /**
     * Sends the caller's text as is and dispatches no CatalogAction, unlike the other message
     * helpers.
     */
    fun showAMessage(text: String) {
        sendMessage(UiMessage(text = text))
    }

    /**
     * Visible within the module, and also used as the action callback of showMessageWithAction.
     */
    internal fun showSimpleMessage() {
        val message = UiMessage(
            text = i18NUtils.getString(R.string.CATALOG_MESSAGE_EXAMPLE),
        )
        sendMessage(message)
        dispatchAction(CatalogAction("simple"))
    }

    fun showDialogBottomSheet() {
        navigateTo(CatalogDestinations.Sheet.DialogBottomSheet)
    }

    fun showThemeSettings() {
        navigateTo(CatalogDestinations.Theme.ThemeSettings)
    }

    fun updateThemeState(themeState: ThemeState) {
        // update applies the copy atomically, retrying if another writer changed the state
        // meanwhile. The menu items are kept and only themeState is replaced.
        _uiState.update { it.copy(themeState = themeState) }
    }
}
