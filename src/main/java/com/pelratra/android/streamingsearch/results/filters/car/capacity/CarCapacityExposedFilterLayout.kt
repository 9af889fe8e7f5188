package com.pelratra.android.streamingsearch.results.filters.car.capacity

import android.content.Context
import android.util.AttributeSet
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSectionLayout

/** The passengers and bags section of the car filters screen. */
class CarCapacityExposedFilterLayout(context: Context, attrs: AttributeSet?) : CarFilterSectionLayout(context, attrs)
