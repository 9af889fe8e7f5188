/*
 * Declares the two-step account deletion contract: start a confirmation from a request, then
 * verify it with the request id and a verification code.
 */
package account.delete

import account.delete.api.DeleteAccountRequest
import account.delete.api.DeleteAccountResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface DeleteAccountRepository {
    fun deleteAccountConfirmationStart(request: DeleteAccountRequest): Single<DeleteAccountResponse>
    fun deleteAccountVerification(requestId: String, verificationCode: String): Completable
}
