package account.delete.api

/**
 * The body of an account deletion call: empty to start one, the started request's id and the
 * mailed code to confirm it.
 */
data class DeleteAccountRequest(
    val requestId: String? = null,
    val verificationCode: String? = null,
)
