package tracking

/** Tracks what the user does with a stay's badges (the badge rows hold it). */
class VestigoStayBadgeTracker
