package icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.pelratra.android.R

/**
 * Icons of the app's own screens.
 */
object AppIcons {
    /** The search verticals' icons in the front door header. */
    object HeaderIcons {
        val flight: Painter
            @Composable get() = painterResource(R.drawable.ic_search_tab_flight)
        val hotel: Painter
            @Composable get() = painterResource(R.drawable.ic_search_tab_hotel)
        val car: Painter
            @Composable get() = painterResource(R.drawable.ic_search_tab_car)
        val `package`: Painter
            @Composable get() = painterResource(R.drawable.ic_search_tab_package)
        val symeTor: Painter
            @Composable get() = painterResource(R.drawable.ic_search_tab_ground_transportation)
        val notifications: Painter
            @Composable get() = painterResource(R.drawable.ic_header_notifications)
        val profile: Painter
            @Composable get() = painterResource(R.drawable.ic_header_profile)
    }

    /** Icons shared by many screens. */
    object Common {
        val search: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_search)
    }
}
