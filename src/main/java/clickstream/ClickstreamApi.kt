package clickstream

/**
 * Retrofit service for clickstream events, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface ClickstreamApi
