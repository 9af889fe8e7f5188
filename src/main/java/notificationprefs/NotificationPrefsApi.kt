package notificationprefs

/**
 * Retrofit service for notification preferences, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface NotificationPrefsApi
