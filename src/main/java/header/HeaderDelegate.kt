package header

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeaderProvider
import settings.ApplicationSettings

/** The front door header's delegate (FrontDoorModule), made from the header provider; nothing calls it. */
class HeaderDelegate(
    private val context: Context,
    private val appConfig: AppConfig,
    private val applicationSettings: ApplicationSettings,
    private val headerProvider: FrontDoorHeaderProvider,
)
