package kayakcontext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.user.model.business.UserProfile

/**
 * What the app knows about its user, shared by the screens: [userResources].
 */
class KayakContext {

    val userResources = UserResources()

    /**
     * The signed-in user's profile; null while signed out or before the profile is loaded.
     */
    class UserResources {
        private val profile = MutableLiveData<UserProfile?>(null)

        val userProfileLiveData: LiveData<UserProfile?>
            get() = profile

        val currentUserProfile: UserProfile?
            get() = profile.value

        /** Sets the profile (null when signed out). Safe on any thread. */
        fun updateUserProfile(userProfile: UserProfile?) {
            profile.postValue(userProfile)
        }
    }
}
