package user.session

/**
 * Specifies the type of a user.
 *
 */
public enum class UserType {

    /**
     * A new user.
     */
    NEW,

    /**
     * A returning user.
     */
    REPEAT
}
