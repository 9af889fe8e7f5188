package carresults

import app.search.status.CarResultPosition
import com.pelratra.android.search.cars.data.model.CarSearchResult

/** The car result of a results row. */
fun CarResultPosition.getCarResult(): CarSearchResult = result as CarSearchResult

/** The row's result's place among the results (ads counted). */
fun CarResultPosition.getResultPosition(): Int = position
