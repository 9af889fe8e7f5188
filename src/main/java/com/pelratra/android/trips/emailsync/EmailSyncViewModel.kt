package com.pelratra.android.trips.emailsync

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.trips.controllers.InboxSubscriptionController
import com.pelratra.android.trips.database.room.daos.ChallengeDao
import com.pelratra.android.trips.models.preferences.PreferencesOverview
import com.pelratra.android.trips.preferences.TripsPreferencesRepository
import connectyourinbox.ConnectYourInboxChallenge
import connectyourinbox.ConnectYourInboxChallengeStatus
import connectyourinbox.EmailPlatform
import di.ServiceLocator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.ApplicationSettings

/**
 * The email sync (connect your inbox) screen's state: the account's inbox subscriptions, read again whenever
 * the pending challenge changes (its consent link, TripsConnectYourInboxDeepLinkActionHandlerPlugin, completes
 * it), their removal, and the connection of a new inbox: the challenge stored, then the mail provider's consent
 * page opened, which returns to the app's inbox link.
 */
class EmailSyncViewModel(
    application: Application,
    private val tripsPreferencesRepository: TripsPreferencesRepository,
    private val inboxSubscriptionController: InboxSubscriptionController,
    private val challengeDao: ChallengeDao,
) : AndroidViewModel(application) {

    val overview = MutableLiveData<PreferencesOverview>()
    val loading = MutableLiveData(true)
    /** The last connection's outcome: null while none ended, else its status and error. */
    val challenge = MutableLiveData<ConnectYourInboxChallenge?>()
    val openConsentPage = CommandLiveData<Uri>()
    val isEmailSyncSupported: Boolean get() = inboxSubscriptionController.isEmailSyncSupported
    private val disposables = CompositeDisposable()

    init {
        viewModelScope.launch {
            // Room's flow emits null while no challenge is stored.
            challengeDao.getCurrentChallengeFlow().collect { current: ConnectYourInboxChallenge? ->
                challenge.value = current?.takeIf { it.status != ConnectYourInboxChallengeStatus.Waiting }
                loadSubscriptions()
            }
        }
    }

    fun loadSubscriptions() {
        loading.value = true
        disposables.add(
            tripsPreferencesRepository.refreshPreferences()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.value = false }
                .subscribe({ response -> response.overview?.let(overview::setValue) }, RxUtils.rx3LogExceptions())
        )
    }

    /** Keeps the challenge that the provider's return link completes, then opens the provider's consent page. */
    fun connect(platform: EmailPlatform) {
        viewModelScope.launch {
            val timeout = LocalDateTime.now().plusMinutes(CHALLENGE_MINUTES)
            withContext(Dispatchers.IO) {
                challengeDao.setChallenge(ConnectYourInboxChallenge(0, platform, timeout, ConnectYourInboxChallengeStatus.Waiting, null))
            }
            val returnLink = "${ServiceLocator.get(BuildConfigHelper::class.java).externalAuthScheme}://inbox${platform.successPath}"
            val page = ServiceLocator.get(ApplicationSettings::class.java).getServerUrl("/inbox/${platform.platform}/consent") ?: return@launch
            openConsentPage.value = Uri.parse(page).buildUpon().appendQueryParameter("redirect_uri", returnLink).build()
        }
    }

    fun remove(email: String) {
        val outlook = overview.value?.outlookInboxScrapers.orEmpty().contains(email)
        loading.value = true
        disposables.add(
            inboxSubscriptionController.removeInboxSubscription(email, if (outlook) EmailPlatform.OUTLOOK else EmailPlatform.GOOGLE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadSubscriptions() }, RxUtils.rx3LogExceptions { loadSubscriptions() })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    private companion object {
        const val CHALLENGE_MINUTES = 15L
    }
}
