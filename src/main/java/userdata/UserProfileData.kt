package userdata

/** A user profile as the server sends it, to be stored. */
class UserProfileData(
    val firstName: String? = null,
    val profilePicturePath: String? = null,
    val companyName: String? = null,
    val isBusinessMode: Boolean = false,
)
