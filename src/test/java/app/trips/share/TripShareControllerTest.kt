/*
 * Checks trip sharing against the test backend. One account creates a trip, shares it read-only
 * with the other, makes that share editable, and then removes it. Each backend call runs through
 * offMain. After each step, the test checks the shares in the reply or the controller's recipient
 * stream.
 */
package app.trips.share

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class TripShareControllerTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin = GlobalContext.get()

    @Test
    fun tripIsSharedThenMadeEditableThenUnshared() {
        // Both accounts exist before the share, so the recipient shows as confirmed.
        accounts.signUp("bob@example.com", "eve@example.com")
        accounts.signIn("eve@example.com")
        val trip = offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to "Lisbon")).blockingGet().trip }
        val controller = koin.get<TripShareController>()

        // The false flag shares without edit rights, so the share's editor is false.
        val shared = offMain { controller.shareTripWithEditorPermission(trip.encodedTripId, "bob@example.com", false).blockingGet() }
        val share = shared.updatedTrip!!.tripShares!!.single()
        assertTrue(share.accountConfirmed)
        assertFalse(share.editor)
        val uid = share.encodedUid!!
        // sharingRecipients is read to its last emission, which lists the one recipient by encoded
        // uid.
        assertEquals(listOf(uid), offMain { controller.sharingRecipients.blockingLast() }.map { it.encodedUid })

        // Grants edit rights to the recipient found above by uid.
        val updated = offMain { controller.updateTripEditPermission(trip.encodedTripId, uid, true).blockingGet() }
        assertTrue(updated.updatedTrip!!.tripShares!!.single().editor)

        offMain { controller.deleteUserFromSharedList(trip, uid).blockingAwait() }
        // After deletion, the last emission lists no recipient.
        assertEquals(emptyList<String>(), offMain { controller.sharingRecipients.blockingLast() }.map { it.encodedUid })
    }
}
