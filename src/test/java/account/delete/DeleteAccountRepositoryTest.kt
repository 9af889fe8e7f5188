package account.delete

import account.delete.api.DeleteAccountRequest
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.session.SessionApi
import com.pelratra.android.trips.BackendAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

@RunWith(AndroidJUnit4::class)
class DeleteAccountRepositoryTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun deletionWithAWrongCodeIsRefusedAndTheAccountStays() {
        val koin = accounts.signUp("kim@example.com")
        val repository = koin.get<DeleteAccountRepository>()

        val requestId = repository.deleteAccountConfirmationStart(DeleteAccountRequest()).blockingGet().requestId
        assertNotNull(requestId)
        val refused = runCatching { repository.deleteAccountVerification(requestId!!, "not-the-mailed-code").blockingAwait() }.exceptionOrNull()

        assertEquals(400, (refused as HttpException).code())
        assertEquals("kim@example.com", koin.get<SessionApi>().getSessionInfo().blockingGet().emailAddress)
    }
}
