package featureflags

import com.pelratra.android.common.AppConfig

/**
 * Features of the PwC business edition, from the app's configuration.
 */
class PwcFeatures(private val appConfig: AppConfig) {
    /** Whether trips are shared the PwC way, in which nobody else may edit them. */
    fun isPwCTripSharing(): Boolean = appConfig.Feature_PwC_Trip_Sharing()
}
