/*
 * Carries out account deletion by passing both steps to the delete-account service and subscribing
 * each service call on the provider's io scheduler. The verification step packs the request id and
 * code into the same request type that the start step sends, so both steps use one request shape.
 */
package account.delete

import account.delete.api.DeleteAccountRequest
import account.delete.api.DeleteAccountResponse
import account.delete.api.DeleteAccountService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import schedulers.SchedulersProvider

class DeleteAccountRepositoryImpl(
    private val deleteAccountService: DeleteAccountService,
    private val schedulersProvider: SchedulersProvider,
) : DeleteAccountRepository {
    override fun deleteAccountConfirmationStart(request: DeleteAccountRequest): Single<DeleteAccountResponse> =
        deleteAccountService.deleteAccount(request)
            .subscribeOn(schedulersProvider.io())

    override fun deleteAccountVerification(
        requestId: String,
        verificationCode: String,
    ): Completable =
        deleteAccountService.deleteAccountConfirm(DeleteAccountRequest(requestId, verificationCode))
            .subscribeOn(schedulersProvider.io())
}
