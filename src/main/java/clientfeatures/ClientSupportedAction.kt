package clientfeatures

/**
 * Unit actions the app can run; the feed request lists them.
 */
enum class ClientSupportedAction {
    OPEN_LINK,
    CREATE_PRICE_ALERT,
    SAVE_TO_WISHLIST,
}
