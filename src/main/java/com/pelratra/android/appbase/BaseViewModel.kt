package com.pelratra.android.appbase

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import actions.FragmentActionHandler
import com.pelratra.android.core.ui.tooling.compose.message.UiMessage
import com.pelratra.android.core.ui.tooling.compose.message.UiMessageManager
import com.pelratra.android.core.ui.tooling.view.SnackbarMessage
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.viewmodel.CommandLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import uiactions.LoginAction

/**
 * Base of the app's view models: the application context, string lookup, the device's
 * connectivity, and Rx subscriptions that are disposed when the view model is cleared.
 */
abstract class BaseViewModel(app: Application) : AndroidViewModel(app) {

    private val subscriptions = CompositeDisposable()

    private val commandChannel = Channel<LoginAction>(Channel.UNLIMITED)

    /** The commands of a view model's own command type (such as closing its sheet), each received once. */
    val commands: Flow<LoginAction> = commandChannel.receiveAsFlow()
    /** The view model's subscriptions; clearing it disposes of all of them. */
    protected val compositeDisposable: CompositeDisposable
        get() = subscriptions

    /** Asks the screen to finish its activity. */
    val finishActivityCommand = CommandLiveData<Unit>()

    /** Asks the screen to show a snackbar. */
    val snackbarMessageCommand = CommandLiveData<SnackbarMessage>()

    /** Asks the screen to say that the device is offline. */
    val showNoInternetDialogCommand = CommandLiveData<Unit>()

    /** Asks the screen to say that something unexpected went wrong. */
    val showUnexpectedErrorDialogCommand = CommandLiveData<Unit>()

    /** Asks the screen to hide the keyboard. */
    val hideKeyboardCommand = CommandLiveData<Unit>()

    protected val context: Context
        get() = getApplication()

    protected fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    protected fun isDeviceOnline(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    protected fun deviceIsOffline(): Boolean = !isDeviceOnline()

    private val uiMessageManager = UiMessageManager()

    /** The message the screen shows in a snackbar now; null when none is pending. */
    val uiMessage: Flow<UiMessage?> = uiMessageManager.message

    private val actionChannel = Channel<FragmentActionHandler>(Channel.UNLIMITED)

    /** The actions the screen runs with its activity, each received once. */
    val actions: Flow<FragmentActionHandler> = actionChannel.receiveAsFlow()

    /** Makes [message] the one the screen shows, in place of any pending one. */
    protected fun sendMessage(message: UiMessage) {
        viewModelScope.launch { uiMessageManager.sendMessage(message) }
    }

    /** Drops the message of [id] once shown, or every pending message when no [id] is given. */
    fun clearMessage(id: Long? = null) {
        viewModelScope.launch { if (id == null) uiMessageManager.clearMessages() else uiMessageManager.clearMessage(id) }
    }

    /** Sends [action] to the screen collecting [actions]. */
    protected fun dispatchAction(action: FragmentActionHandler) {
        actionChannel.trySend(action)
    }

    /** Sends [command] to the screen collecting [commands]. */
    protected fun dispatchCommand(command: LoginAction) {
        commandChannel.trySend(command)
    }

    protected fun addSubscription(subscription: Disposable) {
        subscriptions.add(subscription)
    }

    /** Disposes [subscription] when the view model is cleared, and returns it. */
    protected fun autoDispose(subscription: Disposable): Disposable = subscription.also(::addSubscription)

    /** Disposes this subscription when the view model is cleared, and returns it. */
    @JvmName("autoDisposeReceiver")
    protected fun Disposable.autoDispose(): Disposable = also(::addSubscription)

    /** Logs an error and asks the screen to say that the device is offline or that something went wrong. */
    protected fun handleError(): Consumer<Throwable> = Consumer { error ->
        Logger.error(javaClass.simpleName, "Unexpected error", error)
        if (deviceIsOffline()) showNoInternetDialogCommand.postValue(Unit) else showUnexpectedErrorDialogCommand.postValue(Unit)
    }

    /** A state flow in the view model's scope, kept while collected and for 5 s after. */
    protected fun <T> Flow<T>.defaultStateIn(initialValue: T): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), initialValue)

    override fun onCleared() {
        super.onCleared()
        subscriptions.clear()
    }

    private companion object {
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
