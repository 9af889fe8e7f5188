package icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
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
        val bookmark: Painter
            @Composable get() = painterResource(R.drawable.ic_bookmark)
    }

    /** Actions on an item: edit it, save it for later. */
    object Actions {
        val edit: Painter
            @Composable get() = painterResource(R.drawable.ic_edit)
        val bookmark: Painter
            @Composable get() = painterResource(R.drawable.ic_bookmark)
    }

    /** Where the traveller is: at home, out on an activity. */
    object SearchStateHolder {
        val atHome: Painter
            @Composable get() = painterResource(R.drawable.ic_home)
        val activity: Painter
            @Composable get() = painterResource(R.drawable.ic_activity)
    }

    /** Icons of the search fields. */
    object SearchCompose {
        val checkAlt2: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_check)
        val warningAlt: Painter
            @Composable get() = painterResource(R.drawable.ic_warning)
        val show: Painter
            @Composable get() = painterResource(R.drawable.ic_show)
    }

    /** The navigation buttons of a top app bar. */
    object Navigation {
        val arrowBack: ImageVector
            @Composable get() = ImageVector.vectorResource(R.drawable.ic_kameleon_arrow_back)
        val close: ImageVector
            @Composable get() = ImageVector.vectorResource(R.drawable.ic_kameleon_close)
    }

    /** Icons shared by many screens. */
    object Common {
        val search: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_search)
    }
}
