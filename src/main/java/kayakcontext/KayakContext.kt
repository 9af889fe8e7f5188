package kayakcontext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.core.user.model.business.Company
import com.pelratra.android.core.user.model.business.HomeAirport
import com.pelratra.android.core.user.model.business.UserProfile
import io.reactivex.rxjava3.core.Completable
import user.session.UserProfileRepository
import userdata.HomeAirportData
import userdata.UserProfileData

/**
 * What the app knows about its user, shared by the screens: [userResources].
 */
class KayakContext {

    val userResources = UserResources()

    /**
     * The signed-in user's profile and home airport as stored; null while signed out or before
     * the profile is stored.
     */
    class UserResources : UserProfileRepository {
        private val profile = MutableLiveData<UserProfile?>(null)
        private val homeAirport = MutableLiveData<HomeAirport?>(null)

        override fun getCurrentHomeAirport(): HomeAirport? = homeAirport.value

        override fun getCurrentUserProfile(): UserProfile? = profile.value

        override fun getHomeAirportLiveData(): LiveData<HomeAirport?> = homeAirport

        override fun getUserProfileLiveData(): LiveData<UserProfile?> = profile

        override fun getBusinessModeLiveData(): LiveData<Boolean> = profile.map { it?.isBusinessMode == true }

        /** Stores the home airport (null clears it). Safe on any thread. */
        override fun storeHomeAirport(homeAirport: HomeAirportData?): Completable = Completable.fromAction {
            this.homeAirport.postValue(homeAirport?.let { HomeAirport(it.airportCode, it.airportName) })
        }

        /** Stores the profile (null when signed out). Safe on any thread. */
        override fun storeRemoteUserProfile(userProfile: UserProfileData?): Completable = Completable.fromAction {
            profile.postValue(userProfile?.let {
                UserProfile(it.firstName, it.profilePicturePath, it.companyName?.let(::Company), it.isBusinessMode)
            })
        }
    }
}
