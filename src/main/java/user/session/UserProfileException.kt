package user.session

/**
 * An exception related to user profiles.
 */
public class UserProfileException internal constructor() : RuntimeException()
