package account.delete

import account.delete.api.DeleteAccountRequest
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.session.SessionApi
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.preferences.CoreSettings
import entities.ServerEntity
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import retrofit2.HttpException
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class DeleteAccountRepositoryTest {

    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun deletionWithAWrongCodeIsRefusedAndTheAccountStays() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-delete").commit()
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        koin.get<LoginApi>().doKayakSignup("kim@example.com", "secret1", false).blockingGet()
        val repository = koin.get<DeleteAccountRepository>()

        val requestId = repository.deleteAccountConfirmationStart(DeleteAccountRequest()).blockingGet().requestId
        assertNotNull(requestId)
        val refused = runCatching { repository.deleteAccountVerification(requestId!!, "not-the-mailed-code").blockingAwait() }.exceptionOrNull()

        assertEquals(400, (refused as HttpException).code())
        assertEquals("kim@example.com", koin.get<SessionApi>().getSessionInfo().blockingGet().emailAddress)
    }
}
