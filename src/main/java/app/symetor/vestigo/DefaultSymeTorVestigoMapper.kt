/*
 * Maps a ground-transfer search request to Vestigo form data: both ends go through one private
 * helper that fixes the type as airport.
 */
package app.symetor.vestigo

import com.pelratra.android.search.common.model.SymeTorSearchParams
import com.pelratra.android.search.groundtransfers.model.SymeTorSearchRequest
import vestigodata.VestigoLocation
import vestigodata.VestigoSymeTorSearchFormData

/**
 * Ground transfer places are airports, so each is tracked as an airport by its code and shown name.
 */
class DefaultSymeTorVestigoMapper : SymeTorVestigoMapper {

    override fun mapToVestigoSymeTorSearchFormData(request: SymeTorSearchRequest) = VestigoSymeTorSearchFormData(
        originLocation = createVestigoOriginLocation(request.departure),
        destinationLocation = createVestigoDestinationLocation(request.destination),
    )

    override fun createVestigoOriginLocation(departure: SymeTorSearchParams) = airport(departure)

    override fun createVestigoDestinationLocation(destination: SymeTorSearchParams) = airport(destination)

    /**
     * Whichever params are passed in, the location takes their originAirportCode and
     * originDisplayName.
     */
    private fun airport(params: SymeTorSearchParams) =
        VestigoLocation(type = "airport", id = params.originAirportCode, name = params.originDisplayName)
}
