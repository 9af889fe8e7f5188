package tracking

/**
 * Records a view for work the app does in the background, such as a trips refresh.
 */
interface BackgroundFakeViewTracker {
    fun trackBackgroundFakeView()
}
