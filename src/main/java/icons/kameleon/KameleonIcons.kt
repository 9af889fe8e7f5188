package icons.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.pelratra.android.R

/**
 * Icons of the Kameleon design system.
 */
object KameleonIcons {
    val search: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_search)
    val chevronDown: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_chevron_down)
    val closeAlt: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_close)

    object Common {
        val close: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_close)
        val more: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_more)
    }

    object Default {
        val chevronDown: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_chevron_down)
    }

    /** Icons of a search's progress states. */
    object SearchStateHolder {
        val check: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_check)
        val wifiNa: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_wifi_off)
        val user: Painter
            @Composable get() = painterResource(R.drawable.ic_header_profile)
        val info: Painter
            @Composable get() = painterResource(R.drawable.ic_kameleon_info)
    }
}
