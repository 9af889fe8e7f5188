package userdata

/** A user profile as the server sends it, to be stored. */
class UserProfileData
