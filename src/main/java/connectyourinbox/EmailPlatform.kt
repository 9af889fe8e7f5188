package connectyourinbox

/**
 * Email providers whose inbox can be connected; [platform] is the stored and sent value, and
 * [initiateSubscriptionPlatform] the one the inbox service's subscription request names; the
 * provider's consent returns to the app's inbox link under [successPath] or [errorPath].
 */
enum class EmailPlatform(val platform: String, val initiateSubscriptionPlatform: String, val successPath: String, val errorPath: String) {
    GOOGLE("google", "gmail", "/a=GoogleAuth", "/a=GoogleAuthError"),
    OUTLOOK("outlook", "outlook", "/a=OutlookAuth", "/a=OutlookAuthError"),
}
