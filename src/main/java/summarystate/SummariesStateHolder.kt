package summarystate

/**
 * The trips summaries state that the trips screens share (TripsModule2 binds one single).
 */
interface SummariesStateHolder
