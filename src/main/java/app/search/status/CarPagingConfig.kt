package app.search.status

/**
 * Configures how car search results should be paged.
 */
data class CarPagingConfig(val isServerDriven: Boolean = false, val pageNumber: Int? = null, val pageSize: Int? = null) {
    /**
     * toString prints the name IrisCarPagingConfig, not CarPagingConfig.
     */
    override fun toString() = "IrisCarPagingConfig(isServerDriven=$isServerDriven, pageNumber=$pageNumber, pageSize=$pageSize)"
}
