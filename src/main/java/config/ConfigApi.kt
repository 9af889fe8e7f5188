package config

/**
 * Retrofit service for the app's configuration, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface ConfigApi
