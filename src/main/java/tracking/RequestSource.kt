package tracking

/**
 * What asked for a trips or flight status refresh; recorded with flight status requests.
 */
enum class RequestSource {
    CHEDDAR_FRONT_DOOR,
    LOGIN_SCREEN,
    NOTIFICATION,
    TRIP_EVENT_EDITED,
    TRIP_EVENT_MOVED,
    TRIP_FRONT_DOOR_VIEW,
}
