package com.pelratra.android.userprompts

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UserPromptsTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    @Test
    fun localeDialogFollowsTheSessionsGeoIpCountry() {
        assertEquals(false, UserPrompts.shouldShowLocaleMatchingDialog(true).blockingGet())

        // The selected server's session: the stand-in places this machine's address in DE (stubs/backend/data/geoip.json);
        // the selected server has no country.
        selectBackend(backend)

        assertEquals(true, UserPrompts.shouldShowLocaleMatchingDialog(true).blockingGet())
        assertEquals(false, UserPrompts.shouldShowLocaleMatchingDialog(false).blockingGet())
    }
}
