package urls

/** Fills the placeholders of an ad's click or impression URL template. */
object UrlTemplateReplacer {

    /**
     * Replaces `{origin}`, `{position}`, `{rank}`, `{iar}` and `{priceGroupsCount}` in [template]
     * with the given values; other text stays as it is.
     */
    fun replaceTemplateVariables(template: String, origin: String, position: Int, rank: Int, iar: Int, priceGroupsCount: Int): String =
        template
            .replace("{origin}", origin)
            .replace("{position}", position.toString())
            .replace("{rank}", rank.toString())
            .replace("{iar}", iar.toString())
            .replace("{priceGroupsCount}", priceGroupsCount.toString())
}
