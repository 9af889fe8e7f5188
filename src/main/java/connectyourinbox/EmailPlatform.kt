package connectyourinbox

/**
 * Email providers whose inbox can be connected; [platform] is the stored and sent value, and
 * [initiateSubscriptionPlatform] the one the inbox service's subscription request names.
 */
enum class EmailPlatform(val platform: String, val initiateSubscriptionPlatform: String) {
    GOOGLE("google", "gmail"),
    OUTLOOK("outlook", "outlook"),
}
