package connectyourinbox

/**
 * Email providers whose inbox can be connected; [platform] is the stored and sent value.
 */
enum class EmailPlatform(val platform: String) {
    GOOGLE("google"),
    OUTLOOK("outlook"),
}
