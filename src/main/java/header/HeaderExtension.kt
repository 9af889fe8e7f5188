package header

import android.content.Context
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeaderProvider
import settings.ApplicationSettings

/** The front door header's extension (FrontDoorModule), made from the header provider; nothing calls it. */
class HeaderExtension(
    private val context: Context,
    private val applicationSettings: ApplicationSettings,
    private val headerProvider: FrontDoorHeaderProvider,
)
