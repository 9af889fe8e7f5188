package com.pelratra.android.navigation

import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.ui.lifecycle.bindTo
import com.pelratra.android.frontdoor.InAppUpdateViewModel
import com.pelratra.android.frontdoor.handleInAppUpdate
import com.pelratra.android.appbase.UserNavigationPreferencesStore
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.onboarding.ui.OnboardingContainerFragment
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorContentV3Fragment
import com.pelratra.android.frontdoor.FrontDoorVerticalSource
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.frontdoor.FrontDoorMainFragmentArgs
import com.pelratra.android.frontdoor.FrontDoorActions
import androidx.navigation.fragment.NavHostFragment

/**
 * The launcher. Its container, R.id.main_container, hosts the front door.
 */
class MainActivity : BaseActivity() {

    private val frontDoorViewModel by viewModel<FrontDoorViewModel>()
    private val inAppUpdateViewModel by viewModel<InAppUpdateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The front door shows the verticals that the selected server's config enables; while no
        // config names one (no server selected yet), the screen stays empty.
        if (savedInstanceState == null && get<FrontDoorVerticalSource>().orderedEnabledVerticals.isNotEmpty()) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, FrontDoorContentV3Fragment())
                .commitNow()
            // An intent of a search form's state (FrontDoorNavigator) opens the front door on that form.
            (intent.getSerializableExtra("FrontDoorHelper.EXTRA_SEARCH_VERTICAL") as? FrontDoorVertical)
                ?.let(frontDoorViewModel::onVerticalSelected)
            // Play's in-app update: offered on the front door, installed from its snackbar.
            inAppUpdateViewModel.inAppUpdateState.observe(this) { inAppUpdateViewModel.handleInAppUpdate(it, this) }
            inAppUpdateViewModel.message.bindTo(this, findViewById(R.id.main_container))
            inAppUpdateViewModel.init()
        }
        // The front door's commands (its profile picture, the price check promo) open their destinations above it.
        if (supportFragmentManager.findFragmentById(R.id.main_container) is FrontDoorContentV3Fragment) {
            frontDoorViewModel.navigationCommand.observe(this) { action ->
                when (action) {
                    AppNavigation.Profile -> FrontDoorActions.actionToProfile(isRootDestination = false)
                    is AppNavigation.PriceCheck -> FrontDoorActions.actionToPriceCheck(action.sharedUri)
                    else -> null
                }?.let { navigateTo(get<MainActivityIntentBuilder>().buildMainActivityIntent(this, it)) }
            }
        }
        // An intent that names a destination of the navigation (MainActivityIntentBuilder) opens it;
        // a user who isn't signed in sees the onboarding over the front door once, on the first start;
        // it leaves the back stack when it hands over to the login screen.
        if (savedInstanceState == null && !navigateTo(intent) && !userIsLoggedIn() && !get<UserNavigationPreferencesStore>().isOnboardingShown) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, OnboardingContainerFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigateTo(intent)
    }

    /**
     * Opens the destination whose action [intent] carries: true when it opened a screen above the front
     * door, false for the front door itself or a destination that isn't shown here.
     */
    private fun navigateTo(intent: Intent): Boolean {
        val arguments = intent.getBundleExtra(MainActivityIntentBuilder.EXTRA_NAV_ARGUMENTS)
        val destination = when (intent.getIntExtra(MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID, 0)) {
            R.id.action_to_email_login -> NavHostFragment.create(R.xml.login_navigation, arguments)
            // The showcase of the design system: the design catalog's graph.
            R.id.action_to_showcase -> NavHostFragment.create(R.xml.catalog_navigation, arguments)
            R.id.action_to_front_door -> {
                // The front door's arguments: an arrival after deleting the account says so.
                frontDoorViewModel.showAccountDeletedSnackMessage(FrontDoorMainFragmentArgs.fromBundle(arguments ?: Bundle()).deletedAccount)
                return false
            }
            else -> mainDestination(intent) ?: return false
        }
        if (destination.arguments == null) destination.arguments = arguments ?: intent.extras
        // A graph's host is the primary navigation fragment: back walks its own stack first.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, destination)
            .setPrimaryNavigationFragment(destination as? NavHostFragment).addToBackStack(null).commit()
        return true
    }

    @Deprecated("Play's update flow answers through the activity result of its request code.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == InAppUpdateViewModel.IN_APP_UPDATE_REQUEST_CODE) {
            inAppUpdateViewModel.handleRequestCode(requestCode)
            inAppUpdateViewModel.updateDialogResponded(resultCode == RESULT_OK)
        }
    }

    /** Whether the screen shown is the start of the navigation: it hosts the front door alone, so always. */
    fun isStartDestination(): Boolean = true
}
