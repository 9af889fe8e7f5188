package inlineads

/**
 * The inline ads of a search results page.
 */
class InlineAds
