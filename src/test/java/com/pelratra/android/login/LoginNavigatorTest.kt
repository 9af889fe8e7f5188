/*
 * Builds a three-destination graph by hand on a bare NavController and checks how the
 * LoginNavigator from Koin handles actions. Destination 1, the start, holds the two enter-email
 * actions leading to 2 and 3. The navigator reports true for login actions whether or not they
 * move, and false for actions of other parts.
 */
package com.pelratra.android.login

import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.navigation.AppNavigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class LoginNavigatorTest {

    /**
     * A navigator that only creates plain destinations, so the graph can be built without
     * fragments; it is registered under the name screen.
     */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @After
    fun tearDown() {
        // Stops the global Koin context after each test so no container outlives it.
        stopKoin()
    }

    @Test
    fun loginActionsMoveAlongTheEnterEmailScreensActionsOnly() {
        val navController = NavController(ApplicationProvider.getApplicationContext())
        val screens = ScreenNavigator().also { navController.navigatorProvider.addNavigator(it) }
        val enterEmail = NavDestination(screens).apply {
            id = 1
            putAction(R.id.action_enterEmailFragment_to_enterPasswordFragment, NavAction(2))
            putAction(R.id.action_enterEmailFragment_to_registerFragment, NavAction(3))
        }
        // The graph starts at 1, so the first action is resolved from the enter-email destination.
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestinations(enterEmail, NavDestination(screens).apply { id = 2 }, NavDestination(screens).apply { id = 3 })
            setStartDestination(1)
        }
        val navigator = GlobalContext.get().get<LoginNavigator>()

        // An email with a password goes on to the password screen.
        assertTrue(navigator.navigate(navController, LoginAction.FromLogin.ToEnterEmail("ann@example.com", "PROFILE", null)))
        assertEquals(2, navController.currentDestination?.id)
        // The password screen has no way to the register screen: the action is taken but goes nowhere.
        assertTrue(navigator.navigate(navController, LoginAction.FromLogin.ToRegister("ann@example.com", "PROFILE", null)))
        assertEquals(2, navController.currentDestination?.id)
        // Other parts' actions are left to their navigators.
        assertFalse(navigator.navigate(navController, AppNavigation.Back(null)))
    }
}
