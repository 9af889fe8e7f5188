package textstyles

import android.content.Context
import android.text.style.TextAppearanceSpan
import com.pelratra.android.R

/** The design system's text styles as spans, for styled parts of a text. */
object TextStyles {
    fun headerSmall(context: Context): TextAppearanceSpan = TextAppearanceSpan(context, R.style.TextAppearance_Kayak_HeaderSmall)
}
