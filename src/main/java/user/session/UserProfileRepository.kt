package user.session

import androidx.lifecycle.LiveData
import com.pelratra.android.core.user.model.business.HomeAirport
import com.pelratra.android.core.user.model.business.UserProfile
import userdata.HomeAirportData
import userdata.UserProfileData
import userprofile.UserProfileSource

/**
 * The repository where user profile data is stored to and retrieved from.
 *
 */
public interface UserProfileRepository : UserProfileSource {
    /**
     * @return the current home airport or null if it doesn't exist
     */
    public override fun getCurrentHomeAirport(): HomeAirport?

    /**
     * @return the current user profile or null if it doesn't exist
     */
    public override fun getCurrentUserProfile(): UserProfile?
    public override fun getHomeAirportLiveData(): LiveData<*>?

    public override fun getUserProfileLiveData(): LiveData<*>?

    public override fun getBusinessModeLiveData(): LiveData<*>?

    /**
     * Stores the home airport.
     *
     * @param homeAirport the home airport to be stored
     * @return completable |success or error
     */
    public fun storeHomeAirport(homeAirport: HomeAirportData? = null): io.reactivex.rxjava3.core.Completable

    /**
     * Stores the remote user profile.
     *
     * @param userProfile the profile to be stored
     * @return completable |success or error
     */
    public fun storeRemoteUserProfile(userProfile: UserProfileData? = null): io.reactivex.rxjava3.core.Completable
}
