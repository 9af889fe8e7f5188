package user.session

/**
 * An exception related to user sessions.
 */
public class UserSessionException public constructor() : RuntimeException()
