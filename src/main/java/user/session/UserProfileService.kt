package user.session

import java.io.File

/**
 * Interface for providing the user with a profile.
 *
 */
public interface UserProfileService {

    /**
     * Downloads and stores user profile information if logged in.
     *
     * @return completable object
     */
    public fun downloadUserProfile(): io.reactivex.rxjava3.core.Completable

    /**
     * Sets the name of the user.
     *
     * @param firstName the new first name of the user
     * @param lastName the new last name of the user
     * @return completable object
     */
    public fun setName(firstName: String? = null, lastName: String? = null): io.reactivex.rxjava3.core.Completable

    /**
     * Sets the public name of the user.
     *
     * @param publicName the new public name of the user
     * @return completable object
     */
    public fun setPublicName(publicName: String? = null): io.reactivex.rxjava3.core.Completable

    /**
     * Sets the home airport of the user.
     *
     * @param airportCode the code of the airport to set as home
     * @param airportName the name of the airport
     * @return completable object
     */
    public fun setHomeAirport(airportCode: String, airportName: String? = null): io.reactivex.rxjava3.core.Completable

    /**
     * Removes the user profile picture.
     */
    public fun removeUserProfilePicture(): io.reactivex.rxjava3.core.Completable

    /**
     * Uploads a new user profile picture.
     *
     * @param file the picture to upload
     */
    public fun uploadUserProfilePicture(file: File): io.reactivex.rxjava3.core.Completable
}
