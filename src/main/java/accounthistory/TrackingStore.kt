package accounthistory

import trackingstore.TrackingStoreInterface

/** The account history's tracking store (AccountHistoryModule, looked up as [TrackingStoreInterface]). */
class TrackingStore : TrackingStoreInterface
