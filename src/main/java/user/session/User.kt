package user.session

/**
 * Represents a potentially logged in user.
 *
 */
public data class User public constructor(
    /**
     * @return the optional email of this user or null if no email is associated.
     */
    public val email: String?,
    /**
     * @return the current user's id or null if no user is signed in.
     */
    public val userId: String?,
    /**
     * @return true if a user is signed in.
     */
    @get:kotlin.jvm.JvmName(name = "isSignedIn")
    public val isSignedIn: Boolean
) {

    /**
     * @return the optional user initial of this user or null if no initial provided.
     */
    public val userInitial: String? = email?.takeIf(
        predicate = {
            !it.isBlank()
        }
    )?.let { it.trim().toString() }?.substring(startIndex = 0, endIndex = 1)

    /**
     * Prints email and userId in full; userInitial is not listed. A null field appears as the text
     * null, inside quotes for email and userId.
     */
    override fun toString(): String {
        return "User{email='$email', userId='$userId', signedIn=$isSignedIn}"
    }
}
