package user.session

import io.reactivex.rxjava3.core.Completable
import java.io.File
import profile.ProfileApi

/**
 * The user profile: the signed-in account's profile is downloaded from the app's server ([profileApi]) into
 * [userProfileRepository], and clearing empties what it stores. Changes to the profile fail: no line of the app
 * calls them.
 */
class UserProfileController(
    private val userProfileRepository: UserProfileRepository,
    private val profileApi: ProfileApi,
) : UserProfileClearer, UserProfileService {

    override fun clearUserProfile(): Completable =
        userProfileRepository.storeRemoteUserProfile(null).andThen(userProfileRepository.storeHomeAirport(null))

    override fun downloadUserProfile(): Completable = profileApi.getUserProfile().flatMapCompletable(userProfileRepository::storeRemoteUserProfile)

    override fun setName(firstName: String?, lastName: String?): Completable = notAvailable()

    override fun setPublicName(publicName: String?): Completable = notAvailable()

    override fun setHomeAirport(airportCode: String, airportName: String?): Completable = notAvailable()

    override fun removeUserProfilePicture(): Completable = notAvailable()

    override fun uploadUserProfilePicture(file: File): Completable = notAvailable()

    private fun notAvailable(): Completable =
        Completable.error(UnsupportedOperationException("No line of the app changes the profile yet"))
}
