package userprofile

import androidx.lifecycle.LiveData
import com.pelratra.android.core.user.model.business.HomeAirport
import com.pelratra.android.core.user.model.business.UserProfile

/**
 * Where the signed-in user's profile and home airport are read from, now and as live data.
 */
interface UserProfileSource {
    fun getCurrentHomeAirport(): HomeAirport?

    fun getCurrentUserProfile(): UserProfile?

    fun getHomeAirportLiveData(): LiveData<*>?

    fun getUserProfileLiveData(): LiveData<*>?

    fun getBusinessModeLiveData(): LiveData<*>?
}
