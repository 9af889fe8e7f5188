package stay.filter.config

/**
 * One stay filter's configuration; StayFilterConfigManager routes each kind to its accessor.
 */
interface FilterConfig
