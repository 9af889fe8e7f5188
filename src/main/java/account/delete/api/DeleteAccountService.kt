package account.delete.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for deleting the signed-in user's account, on the app's server: the first call
 * mails a verification code and answers the request's id, the second deletes the account when the
 * code matches.
 */
interface DeleteAccountService {
    @POST("/a/api/account/v1/delete")
    fun deleteAccount(@Body request: DeleteAccountRequest): Single<DeleteAccountResponse>

    @POST("/a/api/account/v1/delete/confirm")
    fun deleteAccountConfirm(@Body request: DeleteAccountRequest): Completable
}
