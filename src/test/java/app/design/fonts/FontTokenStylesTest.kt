/*
 * Checks the style lookup by token name. A known token's text appearance sets size, bold weight
 * and tabular figures on a TextView, while a spelling that differs only in case finds no style.
 */
package app.design.fonts

import android.graphics.Typeface
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class FontTokenStylesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aTokenGivesItsTextAppearanceAndAnyOtherSpellingNone() {
        val text = TextView(ApplicationProvider.getApplicationContext())
        // Sizes in sp scale by scaledDensity, so 12sp is expected as 12 × density pixels: 12 at
        // density 1, 24 at density 2.
        val density = text.resources.displayMetrics.scaledDensity

        text.setTextAppearance(FontTokenStyles.getStyleById("labelSmallEmphasisNumerals")!!)

        assertEquals(12 * density, text.textSize, 0.01f)
        assertEquals(Typeface.BOLD, text.typeface.style)
        assertEquals("tnum", text.fontFeatureSettings)
        // The lookup is case sensitive, so the capitalized spelling returns null.
        assertNull(FontTokenStyles.getStyleById("LabelSmallEmphasisNumerals"))
    }
}
