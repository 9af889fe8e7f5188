package com.pelratra.android.trips.share.viewmodels

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import app.trips.share.TripShareController
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.trips.models.share.TripSharingRecipient
import schedulers.SchedulersProvider

/**
 * The share-via-email sheet's state: the addresses entered so far, each made a chip once it is
 * ended by a space, comma or the keyboard's action; a delete on the empty input first marks the
 * last chip, then takes it back into the input. Sharing hands the addresses to
 * [tripSharedViewClickAction].
 */
class TripShareViewModel(
    application: Application,
    private val info18NUtils: I18NUtils,
    private val tripShareController: TripShareController,
    private val schedulersProvider: SchedulersProvider,
    private val tripSharedViewClickAction: (List<String>) -> Unit,
    private val appConfig: AppConfig,
) : BaseViewModel(application) {

    private val travellerEmails = mutableListOf<String>()
    private var lastTravellerEmailHighlighted = false

    val recentTravelersSuggestions = MutableLiveData<List<TripSharingRecipient>>(emptyList())
    val navigateUpCommand = CommandLiveData<Unit>()
    val highlightLastTravellerEmailCommand = CommandLiveData<Boolean>()
    val removeLastTravellerEmailCommand = CommandLiveData<String>()
    val addTravellerEmailCommand = CommandLiveData<String>()

    /** The people the user shared trips with before, offered as suggestions. */
    fun fetchRecentTravelersSuggestions() {
        tripShareController.sharingRecipients
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ recentTravelersSuggestions.value = it }, { recentTravelersSuggestions.value = emptyList() })
            .autoDispose()
    }

    /** The input's text changed: an address ended by a separator becomes a chip. */
    fun onTravellerEmailTextChanged(text: String) {
        if (lastTravellerEmailHighlighted && text.isNotEmpty()) {
            lastTravellerEmailHighlighted = false
            highlightLastTravellerEmailCommand.value = false
        }
        if (text.isNotEmpty() && text.last() in SEPARATORS) {
            addTravellerEmail(text.trimEnd(*SEPARATORS))
        }
    }

    /** The keyboard's action ends the address being typed. */
    fun onTravellerEmailDone(text: String) {
        addTravellerEmail(text.trim())
    }

    /** Delete on the empty input: the first marks the last chip, the second takes it back. */
    fun onDeleteOnEmptyTravellerEmail() {
        if (travellerEmails.isEmpty()) return
        if (!lastTravellerEmailHighlighted) {
            lastTravellerEmailHighlighted = true
            highlightLastTravellerEmailCommand.value = true
        } else {
            lastTravellerEmailHighlighted = false
            highlightLastTravellerEmailCommand.value = false
            removeLastTravellerEmailCommand.value = travellerEmails.removeAt(travellerEmails.lastIndex)
        }
    }

    /** Shares with the chips' addresses and the one still being typed, and closes the sheet. */
    fun onShareClicked(typedText: String) {
        val emails = travellerEmails + listOf(typedText.trim()).filter(::isEmail)
        if (emails.isEmpty()) return
        tripSharedViewClickAction(emails.distinct())
        navigateUpCommand.value = Unit
    }

    private fun addTravellerEmail(email: String) {
        if (!isEmail(email) || email in travellerEmails) return
        travellerEmails += email
        addTravellerEmailCommand.value = email
    }

    private fun isEmail(text: String) = Patterns.EMAIL_ADDRESS.matcher(text).matches()

    private companion object {
        val SEPARATORS = charArrayOf(' ', ',', ';')
    }
}
