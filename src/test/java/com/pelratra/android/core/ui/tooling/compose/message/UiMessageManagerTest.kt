/*
 * Checks the order in which UiMessageManager's messages reach a Kameleon snackbar host. The
 * content collects the manager's message flow, shows each message through LaunchedMessageWith and
 * clears it by id afterwards. After two unqueued sends and one queued send, the second unqueued
 * message must show, the queued one must follow it, and the first must never show.
 */
package com.pelratra.android.core.ui.tooling.compose.message

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonSnackbarHost
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class UiMessageManagerTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun queuedMessagesShowOneAfterAnotherAndAnUnqueuedOneReplacesThem() {
        val manager = UiMessageManager()
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                val hostState = rememberSnackbarHostState()
                val scope = rememberCoroutineScope()
                val message by manager.message.collectAsState(null)
                KameleonSnackbarHost(hostState)
                // Clears the message by its id through the manager once it has been shown.
                LaunchedMessageWith(message, hostState) { id -> scope.launch { manager.clearMessage(id) } }
            }
        }

        runBlocking {
            manager.sendMessage(UiMessage("Dropped"))
            manager.sendMessage(UiMessage("Saved"))
            // Only this send is queued; the earlier "Dropped" is replaced by "Saved" before it can
            // show.
            manager.sendMessage(UiMessage("Trip updated"), queued = true)
        }
        rule.onNodeWithText("Saved").assertExists()
        // Polled for up to 10 seconds, since the queued message appears only after "Saved".
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Trip updated").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Dropped").assertDoesNotExist()
    }
}
