package user.session

/**
 * An interface to aid in providing target pixel sizes for UserProfilePicture objects.
 */
public interface ProfilePictureSizeProvider {

    /**
     * @return the size of a user profile picture, in pixels
     */
    public fun getUserProfilePictureSizeInPixels(): Int
}
