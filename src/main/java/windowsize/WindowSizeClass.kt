package windowsize

/** How wide a window is: compact (phones upright), medium (below 840dp) or expanded. */
enum class WidthClass { Compact, Medium, Expanded }

/** The size class of a window, by its width. */
class WindowSizeClass(val widthClass: WidthClass) {
    companion object {
        /** Below 600dp compact, below 840dp medium, else expanded. */
        fun fromWidthDp(widthDp: Int) = WindowSizeClass(
            when {
                widthDp < 600 -> WidthClass.Compact
                widthDp < 840 -> WidthClass.Medium
                else -> WidthClass.Expanded
            }
        )
    }
}
