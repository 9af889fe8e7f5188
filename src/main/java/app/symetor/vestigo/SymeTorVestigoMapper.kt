/*
 * Declares how a SymeTor search request becomes Vestigo search form data, and how each of the
 * departure and destination search params becomes a Vestigo location.
 */
package app.symetor.vestigo

import com.pelratra.android.search.common.model.SymeTorSearchParams
import com.pelratra.android.search.groundtransfers.model.SymeTorSearchRequest
import vestigodata.VestigoSymeTorSearchFormData
import vestigodata.VestigoLocation

interface SymeTorVestigoMapper {
    fun mapToVestigoSymeTorSearchFormData(request: SymeTorSearchRequest): VestigoSymeTorSearchFormData
    fun createVestigoOriginLocation(departure: SymeTorSearchParams): VestigoLocation
    fun createVestigoDestinationLocation(destination: SymeTorSearchParams): VestigoLocation
}
