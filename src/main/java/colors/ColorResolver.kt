package colors

import android.content.Context

/**
 * Resolves a colour that the server names (a price badge's font colour) to the app's colour
 * resource of that name.
 */
class ColorResolver(private val context: Context) {

    /** The colour resource named [colorName], or [defaultColorRes] when it names none of the app's. */
    fun getColor(colorName: String?, defaultColorRes: Int): Int {
        if (colorName.isNullOrEmpty()) return defaultColorRes
        val id = context.resources.getIdentifier(colorName, "color", context.packageName)
        return if (id != 0) id else defaultColorRes
    }
}
