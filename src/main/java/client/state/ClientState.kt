package client.state

import com.google.gson.annotations.SerializedName
import location.IrisAirportLocation

/**
 * Model to save device location and search forms state
 *
 */
public data class ClientState public constructor(
    @SerializedName(value = "location")
    public val location: IrisAirportLocation? = null,
    @SerializedName(value = "searchForms")
    public val searchForms: SearchFormsRequest = SearchFormsRequest(),
    @SerializedName(value = "crossSellSearchForms")
    public val crossSellSearchForms: CrossSellSearchFormsRequest = CrossSellSearchFormsRequest()
)
