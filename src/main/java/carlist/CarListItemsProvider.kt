package carlist

import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewModel
import searchresults.SearchResultItem

/** The kinds of row of the car results list, bound to the screen's view model. */
interface CarListItemsProvider {
    fun get(lifecycleOwner: LifecycleOwner, viewModel: CarSearchResultViewModel): List<RecyclerDelegate<out SearchResultItem>>
}
