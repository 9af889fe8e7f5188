/*
 * Supplies the Kameleon icons as Compose painters, grouped in nested objects by use. Each getter
 * is composable and calls painterResource on every read. So it can only be read inside a
 * composition, and nothing here caches the painter.
 */
package icons.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.pelratra.android.R

/**
 * Icons of the Kameleon design system.
 */
object KameleonIcons {
    /**
     * This getter, SearchStateHolder.search and AppIcons.Common.search all draw the same file, so
     * replacing that drawable changes all three.
     */
    val search: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_search)
    val chevronDown: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_chevron_down)
    /**
     * Draws the same file as Common.close under another name.
     */
    val closeAlt: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_close)

    object Common {
        val close: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_close)
        val more: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_more)
        val swap: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_swap)
    }

    object Navigation {
        val chevronForward: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_chevron_forward)
    }

    /**
     * These getters reuse the search-tab drawables that AppIcons.HeaderIcons also shows, not
     * separate Kameleon files.
     */
    object Transport {
        val car: Painter
            @Composable get() = painterResource(R.drawable.ic_search_tab_car)
        val flight: Painter
            @Composable get() = painterResource(R.drawable.ic_search_tab_flight)
    }

    object Travel {
        val bag: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_bag)
        val city: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_city)
    }

    /**
     * Draws the same file as the top-level chevronDown.
     */
    object Default {
        val chevronDown: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_chevron_down)
    }

    /** Icons of a search's progress states. */
    object SearchStateHolder {
        val search: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_search)
        val check: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_check)
        val wifiNa: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_wifi_off)
        /**
         * Reuses the header's profile drawable, as AppIcons.HeaderIcons.profile does.
         */
        val user: Painter
            @Composable get() = painterResource(R.drawable.ic_header_profile)
        val info: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_info)
    }
}
