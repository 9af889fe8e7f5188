/*
 * Checks short links against the selected backend. TinyUrlExpander recognizes and expands them,
 * and the expanded link goes to the PriceCheckDeepLinkParser from Koin; a hash the backend does
 * not know comes back unchanged. A second test pins which URIs that parser accepts.
 */
package com.pelratra.android.linking

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class TinyUrlDeepLinkTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    @Test
    fun tinyUrlIsExpandedBySelectedServerAndRecognizedAsPriceCheck() {
        val koin = GlobalContext.get()
        selectBackend(backend)
        val tinyUrl = Uri.parse("https://pelratra.to/x7Yz?utm_source=mail")
        assertTrue(TinyUrlExpander.isTinyUrl(tinyUrl))

        // Expansion asks the selected backend, so selectBackend must run first; the short link's
        // query is carried onto the expanded link.
        val expanded = TinyUrlExpander().expand(tinyUrl)

        // x7Yz is a price check link the server shortened (stubs/backend/data/tinyurls.json).
        assertEquals("https://www.pelratra.com/pricecheck?utm_source=mail", expanded.toString())
        val parser = koin.get<PriceCheckDeepLinkParser>()
        runBlocking {
            assertTrue(parser.isRecognizedDeepLink(expanded))
            // assertSame: the parser returns the PriceCheckDeepLinkAction object itself.
            assertSame(PriceCheckDeepLinkAction, parser.parseRecognizedDeepLink(expanded))
        }
        // A hash the server never made answers not found: the short link stays as it came.
        val unknown = Uri.parse("https://pelratra.to/none1")
        assertEquals(unknown, TinyUrlExpander().expand(unknown))
    }

    @Test
    fun priceCheckHostCountsOnlyInTheAppSchemeAndPrefixOnlyAsWholeSegment() {
        val parser = GlobalContext.get().get<PriceCheckDeepLinkParser>()
        runBlocking {
            // pricecheck counts as a host only under the app's scheme, and as a path only as a
            // whole segment, so pricechecker is rejected.
            assertTrue(parser.isRecognizedDeepLink(Uri.parse("pelratra://pricecheck")))
            assertFalse(parser.isRecognizedDeepLink(Uri.parse("https://pricecheck/")))
            assertFalse(parser.isRecognizedDeepLink(Uri.parse("https://www.example.com/pricechecker")))
        }
    }
}
