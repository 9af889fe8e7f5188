/*
 * Checks that a ground transfer search maps to the tracking form as an airport origin and an
 * airport destination. Each uses its code as the id and carries its name when one is given.
 */
package app.symetor.vestigo

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.common.model.SymeTorSearchParams
import com.pelratra.android.search.groundtransfers.model.SymeTorSearchRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class SymeTorVestigoMapperTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aTransferSearchIsTrackedAsItsTwoAirports() {
        val request = SymeTorSearchRequest(SymeTorSearchParams("LIS", "Lisbon"), SymeTorSearchParams("OPO", null))

        // The form is serialized with toJson so the exact JSON of each location can be compared.
        val form = GlobalContext.get().get<SymeTorVestigoMapper>().mapToVestigoSymeTorSearchFormData(request).toJson()

        assertEquals("""{"type":"airport","id":"LIS","name":"Lisbon"}""", form.getJSONObject("originLocation").toString())
        // The destination's name is null, so the name key is left out of its JSON.
        assertEquals("""{"type":"airport","id":"OPO"}""", form.getJSONObject("destinationLocation").toString())
    }
}
