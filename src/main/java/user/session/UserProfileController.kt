package user.session

import io.reactivex.rxjava3.core.Completable
import java.io.File

/**
 * The user profile as far as this build has it: no profile is downloaded or stored yet (the
 * profile service is not part of the build), so there is nothing to download or clear, and
 * changes to the profile fail.
 */
class UserProfileController : UserProfileClearer, UserProfileService {

    override fun clearUserProfile(): Completable = Completable.complete()

    override fun downloadUserProfile(): Completable = Completable.complete()

    override fun setName(firstName: String?, lastName: String?): Completable = notAvailable()

    override fun setPublicName(publicName: String?): Completable = notAvailable()

    override fun setHomeAirport(airportCode: String, airportName: String?): Completable = notAvailable()

    override fun removeUserProfilePicture(): Completable = notAvailable()

    override fun uploadUserProfilePicture(file: File): Completable = notAvailable()

    private fun notAvailable(): Completable =
        Completable.error(UnsupportedOperationException("The profile service is not part of the build"))
}
