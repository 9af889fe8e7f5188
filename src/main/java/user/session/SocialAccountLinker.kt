package user.session

/**
 * Functions for linking and unlinking social accounts.
 */
public interface SocialAccountLinker {
    /**
     * link google acct with the client data.
     *
     * @param googleAccessToken access token from google login
     * @param googleEmail the email of the google account
     * @return Completable with success or error
     */
    public fun linkGoogle(googleAccessToken: String, googleEmail: String): io.reactivex.rxjava3.core.Completable

    /**
     * Unlink the user's linked google account.
     *
     * @return completable object
     */
    public fun unlinkGoogle(): io.reactivex.rxjava3.core.Completable

    /**
     * link naver acct with the client data.
     *
     * @param accessToken auth accessToken from naver login
     * @return Completable with success or error
     */
    public fun linkNaver(accessToken: String): io.reactivex.rxjava3.core.Completable

    /**
     * Unlink the user's linked naver account.
     *
     * @return completable object
     */
    public fun unlinkNaver(): io.reactivex.rxjava3.core.Completable
}
