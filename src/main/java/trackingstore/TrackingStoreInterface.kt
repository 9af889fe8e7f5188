package trackingstore

/** The account history's tracking store, as AccountHistoryModule binds it. */
interface TrackingStoreInterface
