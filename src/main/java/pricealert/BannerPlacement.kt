package pricealert

/** Where an inline price alert banner sits in a results list. */
enum class BannerPlacement { HEADER, INLINE }
