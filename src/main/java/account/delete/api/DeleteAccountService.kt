package account.delete.api

/**
 * Retrofit service for deleting the user's account, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface DeleteAccountService
