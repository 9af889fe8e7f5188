package notifications

/**
 * Retrofit service for notifications, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface NotificationApi
