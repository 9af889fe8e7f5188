package user.session

/**
 * Provides the user type for an xp.
 */
public interface XpUserTypeSource {

    /**
     * Return the UserType for the provided xp.
     *
     * @param xpName value for the xp
     * @return UserType, new or repeat
     */
    public fun getUserTypeForXP(xpName: String?): UserType
}
