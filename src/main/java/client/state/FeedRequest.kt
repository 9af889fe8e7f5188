package client.state

import clientfeatures.ClientAdType
import clientfeatures.ClientAppSection
import clientfeatures.ClientDisplayMode
import clientfeatures.ClientExtraType
import clientfeatures.ClientLinkType
import clientfeatures.ClientNavigationType
import clientfeatures.ClientPageCategory
import clientfeatures.ClientPlatform
import clientfeatures.ClientScreenType
import clientfeatures.ClientSearchType
import clientfeatures.ClientSessionType
import clientfeatures.ClientSupportedAction
import clientfeatures.ClientSupportedFeature
import clientfeatures.ColorScheme
import clienttypes.ClientNotificationType
import clienttypes.ClientTrackingType
import com.google.gson.annotations.SerializedName
import experiments.ExperimentVariant
import experiments.ExperimentVariantGroup
import polling.PollingMode
import searchparams.LogLevel
import searchparams.SearchLocationType
import unitsettings.ClientUnitSetting

/**
 * The body of the front-door feed request: what this client supports and the state it is in.
 * Equal requests ask for the same feed.
 */
data class FeedRequest(
    @SerializedName("features") val features: ClientFeaturesRequest,
    @SerializedName("state") val state: ClientState,
)

/** What this client can show and do, listed for the server. */
data class ClientFeaturesRequest(
    val colorSchemes: List<ColorScheme>,
    val platforms: List<ClientPlatform>,
    val experimentVariants: List<ExperimentVariant>,
    val logLevels: List<LogLevel>,
    val searchLocationTypes: List<SearchLocationType>,
    val categories: List<ClientPageCategory>,
    val screens: List<ClientScreenType>,
    val linkTypes: List<ClientLinkType>,
    val displayModes: List<ClientDisplayMode>,
    val actions: List<ClientSupportedAction>,
    val pollingMode: PollingMode,
    val supportedFeatures: List<ClientSupportedFeature>,
    val notificationTypes: List<ClientNotificationType>,
    val unitSettings: List<ClientUnitSetting>,
    val dynamicUnitActions: List<String>,
    val searchTypes: List<ClientSearchType>,
    val trackingTypes: List<ClientTrackingType>,
    val sessionTypes: List<ClientSessionType>,
    val extraTypes: List<ClientExtraType>,
    val adTypes: List<ClientAdType>,
    val experimentVariantGroups: List<ExperimentVariantGroup>,
    val navigationType: List<ClientNavigationType>,
    val appSection: List<ClientAppSection>,
)
