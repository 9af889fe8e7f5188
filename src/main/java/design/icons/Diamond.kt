/*
 * Each icon is a composable getter, so painterResource resolves the drawable on every read during
 * composition and can only be called from composable code.
 */
package design.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.pelratra.android.R

/**
 * Icons of the text fields' demos: search, add, show.
 */
object Diamond {
    val search: Painter
        @Composable get() = painterResource(R.drawable.ic_kameleon_search)
    val add: Painter
        @Composable get() = painterResource(R.drawable.ic_plus_black_bg_gray)
    val show: Painter
        @Composable get() = painterResource(R.drawable.ic_show)
}
