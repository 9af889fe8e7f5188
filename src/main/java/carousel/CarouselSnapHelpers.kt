package carousel

import android.content.Context
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

/** How a horizontal carousel settles after a fling: one card at a time, or the nearest card. */
object CarouselSnapHelpers {

    @JvmStatic
    fun getCarouselSnapHelper(context: Context, isPaged: Boolean): SnapHelper =
        if (isPaged) PagerSnapHelper() else LinearSnapHelper()
}
