package app.search.ad

/**
 * An ad shown as a carousel among search results.
 */
interface InlineCarouselAd
