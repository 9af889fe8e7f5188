package clientfeatures

/**
 * Colour schemes the app can show units in.
 */
enum class ColorScheme {
    LIGHT,
    DARK,
}
