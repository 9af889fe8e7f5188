package unitsettings

/**
 * Unit settings the app honours; the feed request lists them.
 */
enum class ClientUnitSetting {
    DISMISSIBLE,
}
