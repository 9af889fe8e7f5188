package com.pelratra.android.common.view

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.R
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.core.user.login.LoginStateLiveData
import connectivity.DeviceConnectivity
import di.ServiceLocator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.context.GlobalContext
import settings.ApplicationSettings

/**
 * The base of the app's screens. Work that touches the fragment manager (dialogs) is held as a
 * pending action until the screen is resumed.
 */
open class BaseActivity : AppCompatActivity() {
    private val pendingActions = ArrayList<Runnable>()
    private var resumed = false

    /** The user's login state, as the login flows post it. */
    @JvmField
    protected val loginStateLiveData: LoginStateLiveData = ServiceLocator.get(DistinctLoginStateLiveData::class.java)

    @JvmField
    protected val buildConfigHelper: BuildConfigHelper = ServiceLocator.get(BuildConfigHelper::class.java)

    @JvmField
    protected val networkStateManager: DeviceConnectivity = ServiceLocator.get(DeviceConnectivity::class.java)

    private val subscriptions = CompositeDisposable()

    @JvmField
    protected val applicationSettings: ApplicationSettings = ServiceLocator.get(ApplicationSettings::class.java)

    /** Runs [action] now when the screen is resumed, otherwise on its next resume. */
    fun addPendingAction(action: Runnable) {
        if (resumed) {
            action.run()
        } else {
            pendingActions.add(action)
        }
    }

    /** A user prompt (a dialog) has closed and none other shows; screens that queue prompts show their next one. */
    open fun onNoUserPromptsShown() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginStateLiveData.observe(this) { if (it?.state == LoginState.State.LOGOUT_SUCCESS) onLogout() }
    }

    /** Called when the user logs out while the screen exists. */
    protected open fun onLogout() = Unit

    /** The screen's view model of [viewModelClass], made by the app's Koin definitions. */
    fun <T : ViewModel> provideViewModel(viewModelClass: Class<T>): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V = GlobalContext.get().get(modelClass.kotlin)
        })[viewModelClass]

    fun getIntResource(integerId: Int): Int = resources.getInteger(integerId)

    /** Keeps [subscription] until the screen is destroyed, which disposes of it. */
    fun addSubscription(subscription: Disposable) {
        subscriptions.add(subscription)
    }

    override fun onDestroy() {
        subscriptions.clear()
        super.onDestroy()
    }

    fun deviceIsLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun userIsLoggedIn(): Boolean = ServiceLocator.get(LoginController::class.java).isUserSignedIn

    /** Runs [action] when the device is online; otherwise tells the user there is no connection. */
    fun doIfOnline(action: () -> Unit) {
        if (ServiceLocator.get(DeviceConnectivity::class.java).isDeviceOnline()) {
            action()
        } else {
            showNoInternetDialog()
        }
    }

    fun isGooglePlayServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

    /** Play services are missing or out of date, and the user can fix that. */
    fun isGooglePlayServicesRecoverable(): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        return availability.isUserResolvableError(availability.isGooglePlayServicesAvailable(this))
    }

    /** Offers the user the fix for missing or outdated Play services. */
    fun showRecoverGooglePlayServicesDialog() {
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(this)
        addPendingAction { availability.getErrorDialog(this, status, REQUEST_CODE_RECOVER_PLAY_SERVICES)?.show() }
    }

    fun showNoInternetDialog() {
        showMessageDialog(R.string.NO_INTERNET_CONNECTION_TITLE, R.string.NO_INTERNET_CONNECTION_MESSAGE)
    }

    fun showUnexpectedErrorDialog() {
        showMessageDialog(R.string.UNEXPECTED_ERROR_TITLE, R.string.UNEXPECTED_ERROR_MESSAGE)
    }

    /** Draws the screen under a transparent status bar. */
    fun makeStatusBarTransparent() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun showMessageDialog(titleRes: Int, messageRes: Int) {
        addPendingAction {
            AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        val actions = ArrayList(pendingActions)
        pendingActions.clear()
        actions.forEach { it.run() }
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    private companion object {
        const val REQUEST_CODE_RECOVER_PLAY_SERVICES = 9000
    }
}
