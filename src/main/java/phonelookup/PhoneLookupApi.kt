package phonelookup

/**
 * Retrofit service for phone number lookups, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface PhoneLookupApi
