package receipts

/**
 * Retrofit service for booking receipts, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface ReceiptsApi
