package com.pelratra.android.core.toolkit.text

import android.content.Context

/**
 * Shows the server's styled texts: the parts a text marks with `<b>` and `</b>` in bold (the
 * marks removed).
 */
class StyledTextService {
    fun parseKayakStyledText(context: Context, text: String): CharSequence = text.makeSubstringBold()
}
