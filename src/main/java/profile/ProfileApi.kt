package profile

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import userdata.UserProfileData

/**
 * Retrofit service for the user's profile, on the app's server.
 */
interface ProfileApi {

    /** The profile of the account signed in on the session. The tree names no path for it; this one is chosen here. */
    @GET("/a/api/user/profile")
    fun getUserProfile(): Single<UserProfileData>
}
