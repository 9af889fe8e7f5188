package com.pelratra.android.admin

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavDirections
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.frontdoor.FrontDoorActions
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.navigation.MainActivityIntentBuilder
import entities.ServerEntity
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import server.ServerMonitor
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import com.pelratra.android.waitFor
import com.pelratra.android.selectBackend

/** The admin screen (the main navigation's admin action), its deep-link tester and the server features. */
@RunWith(AndroidJUnit4::class)
class AdminTest {

    /**
     * A rule without its own activity, so each test launches MainActivity itself through open.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendStandIn()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun tearDown() {
        // A test that fails before calling open leaves scenario unset.
        if (::scenario.isInitialized) scenario.close()
        // GlobalContext is process-wide, so stopping it keeps this test's Koin container from
        // outliving the test.
        stopKoin()
        backend.close()
    }

    private fun open(directions: NavDirections) {
        scenario = ActivityScenario.launch(GlobalContext.get().get<MainActivityIntentBuilder>().buildMainActivityIntent(app, directions))
    }

    /**
     * substring = true lets "Feature_Explore: true" match inside a longer line; waitUntil throws
     * after 10 s, unlike waitFor.
     */
    private fun await(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theDeepLinkTesterReadsALinksScreensAndRunsItAsTheSystemWould() {
        open(FrontDoorActions.actionToAdmin())
        // The admin menu's rows are plain TextViews, not Compose; `first` throws if no row reads
        // "Deep link testing".
        scenario.onActivity { activity ->
            val rows = activity.findViewById<LinearLayout>(R.id.destination_rows)
            (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == "Deep link testing" }.performClick()
        }
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        // A bare word is not a whole link, so the tester refuses it.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("passkeys")
        rule.onNodeWithText("Read link").performSemanticsAction(SemanticsActions.OnClick)
        await("Type a whole link")

        // Replacement, not input, so the link doesn't follow the earlier "passkeys".
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("https://www.pelratra.com/passkeys")
        rule.onNodeWithText("Read link").performSemanticsAction(SemanticsActions.OnClick)
        await("AccountActivity")
        rule.onNodeWithText("Run action").performSemanticsAction(SemanticsActions.OnClick)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, started.component?.className)
        assertEquals("https://www.pelratra.com/passkeys", started.dataString)
    }

    @Test
    fun theServerFeaturesAreSearchedAndASearchThatLeavesNoneIsReset() {
        val koin = GlobalContext.get()
        selectBackend(backend)
        // Feature_Explore turns true only once the server's config is loaded, so the screen opens
        // with a config to list.
        waitFor { koin.get<AppConfig>().Feature_Explore() }
        open(FrontDoorActions.actionServerFeatures())
        await("Feature_Explore: true")

        rule.onAllNodes(hasSetTextAction())[0].performTextInput("no such feature")
        await("No features found")
        rule.onNodeWithText("Reset filters").performSemanticsAction(SemanticsActions.OnClick)
        await("Feature_Explore: true")
    }

    @Test
    fun theServerFeaturesSayWhenNoConfigIsReadAndRefreshReadsItAgain() {
        val koin = GlobalContext.get()
        // The server table is read once without selecting any server, so the features screen first
        // finds no config.
        koin.get<ServerMonitor>()
        waitFor { koin.get<SimpleServerChangeLiveData>().value != null }
        open(FrontDoorActions.actionServerFeatures())
        await("No server config")

        // Room refuses the main thread; false asks for no session.
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        waitFor { koin.get<AppConfig>().Feature_Explore() }
        // The screen doesn't read the config again by itself; Refresh does.
        rule.onNodeWithText("Refresh").performSemanticsAction(SemanticsActions.OnClick)
        await("Feature_Explore: true")
    }
}
