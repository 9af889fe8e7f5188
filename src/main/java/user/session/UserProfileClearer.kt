package user.session

/**
 * An interface for clearing a user profile.
 *
 */
public interface UserProfileClearer {

    /**
     * Clears the user profile completely.
     *
     * @return completable object
     */
    public fun clearUserProfile(): io.reactivex.rxjava3.core.Completable
}
