package account.delete.api

/**
 * The server's answer to starting an account deletion: the request that the mailed code confirms.
 */
data class DeleteAccountResponse(val requestId: String?)
