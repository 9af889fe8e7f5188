package com.pelratra.android.streamingsearch.results.filters.car.sharing

import android.content.Context
import android.util.AttributeSet
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSectionLayout

/** The car sharing section of the car filters screen. */
class CarSharingFilterLayout(context: Context, attrs: AttributeSet?) : CarFilterSectionLayout(context, attrs)
