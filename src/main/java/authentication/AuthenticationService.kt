package authentication

/**
 * Retrofit service for authentication (verification codes, login types, magic codes, external login), on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface AuthenticationService
