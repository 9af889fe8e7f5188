package pricing

/** Describes the price class of ads priced among the stays (the list's ad rows hold it). */
class PriceClassDescriptionProvider
