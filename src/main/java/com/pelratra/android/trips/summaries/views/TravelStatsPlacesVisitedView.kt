package com.pelratra.android.trips.summaries.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.R
import com.squareup.picasso.Picasso
import stats.TravelStats

/** The trips, cities and countries of [stats], each named in the singular or plural that its count takes. */
fun placesVisited(resources: Resources, stats: TravelStats): String = resources.getString(
    R.string.TRAVEL_STATS_PLACES_VISITED,
    resources.getQuantityString(R.plurals.TRAVEL_STATS_TRIPS, stats.tripsCount, stats.tripsCount),
    resources.getQuantityString(R.plurals.TRAVEL_STATS_CITIES, stats.citiesCount, stats.citiesCount),
    resources.getQuantityString(R.plurals.TRAVEL_STATS_COUNTRIES, stats.countriesCount, stats.countriesCount),
)

/**
 * The places the user visited (trips, cities, countries) under a showcase of the images of the
 * trips of the selected year (all years when none), which turns to the next image every few
 * seconds while it runs.
 */
class TravelStatsPlacesVisitedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val summary = TextView(context)
    private var imageUrls: List<Pair<Int, String>> = emptyList()
    private var selectedYear: Int? = null
    private var shownImages = 0
    private val showNextImage = Runnable { showNextImage() }

    init {
        orientation = VERTICAL
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.travel_stats_image_height)))
        addView(summary)
    }

    fun setTravelStats(travelStats: TravelStats, selectedYear: Int?) {
        summary.text = placesVisited(resources, travelStats)
        if (this.selectedYear != selectedYear) {
            this.selectedYear = selectedYear
            shownImages = 0
            startImageShowcaseIfAppropriate()
        }
    }

    fun setImageUrlsByYear(imageUrls: List<Pair<Int, String>>) {
        this.imageUrls = imageUrls
        startImageShowcaseIfAppropriate()
    }

    private fun selectedYearImages(): List<String> =
        imageUrls.filter { selectedYear == null || it.first == selectedYear }.map { it.second }

    /** Starts the showcase when the selected year has images; without any, the image is hidden. */
    fun startImageShowcaseIfAppropriate() {
        stopImageShowcase()
        val hasImages = selectedYearImages().isNotEmpty()
        image.visibility = if (hasImages) VISIBLE else GONE
        if (hasImages) {
            showNextImage()
        }
    }

    fun stopImageShowcase() {
        removeCallbacks(showNextImage)
    }

    private fun showNextImage() {
        val images = selectedYearImages()
        if (images.isEmpty()) return
        Picasso.get().load(images[shownImages % images.size]).into(image)
        shownImages++
        if (images.size > 1) {
            postDelayed(showNextImage, SHOWCASE_INTERVAL_MS)
        }
    }

    private companion object {
        const val SHOWCASE_INTERVAL_MS = 4_000L
    }
}
