package app.search.iris

import app.search.ad.InlineCarouselAd

/**
 * A carousel ad of an Iris car search.
 */
class CarIrisAd : InlineCarouselAd
