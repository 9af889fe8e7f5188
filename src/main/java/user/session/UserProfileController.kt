package user.session

import io.reactivex.rxjava3.core.Completable
import java.io.File

/**
 * The user profile as far as this build has it: the profile service is not part of the build, so
 * no profile is downloaded and changes to the profile fail; clearing empties what
 * [userProfileRepository] stores.
 */
class UserProfileController(private val userProfileRepository: UserProfileRepository) : UserProfileClearer, UserProfileService {

    override fun clearUserProfile(): Completable =
        userProfileRepository.storeRemoteUserProfile(null).andThen(userProfileRepository.storeHomeAirport(null))

    override fun downloadUserProfile(): Completable = Completable.complete()

    override fun setName(firstName: String?, lastName: String?): Completable = notAvailable()

    override fun setPublicName(publicName: String?): Completable = notAvailable()

    override fun setHomeAirport(airportCode: String, airportName: String?): Completable = notAvailable()

    override fun removeUserProfilePicture(): Completable = notAvailable()

    override fun uploadUserProfilePicture(file: File): Completable = notAvailable()

    private fun notAvailable(): Completable =
        Completable.error(UnsupportedOperationException("The profile service is not part of the build"))
}
