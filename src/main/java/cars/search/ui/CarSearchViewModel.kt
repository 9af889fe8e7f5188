/*
 * Mirrors the car search state held by the repository and turns its current status into one-shot
 * UI commands. onNewBroadcastState passes incoming states to the repository, which exposes them
 * through the shared StateFlow. onNewState reads that flow's latest value and sets the matching
 * command on the command LiveData.
 */
package cars.search.ui

import android.app.Application
import carsearch.CarSearchState
import app.search.status.SearchStatus
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import kotlinx.coroutines.flow.StateFlow

class CarSearchViewModel(app: Application, private val carSearchResultsRepository: CarSearchResultsRepository) : BaseViewModel(app) {

    val carSearchState: StateFlow<CarSearchState?> = carSearchResultsRepository.carSearchState
    val command = CommandLiveData<CarSearchCommand>()

    val currentSearchState: CarSearchState?
        get() = carSearchState.value

    fun onNewBroadcastState(carSearchState: CarSearchState) {
        carSearchResultsRepository.updateCarSearchState(carSearchState)
    }

    fun onNewState() {
        // While the flow holds no state yet, no command is set.
        val searchState = currentSearchState ?: return
        when (searchState.uiState) {
            SearchStatus.SEARCH_NOT_STARTED -> command.value = CarSearchCommand.SearchNotStarted
            SearchStatus.SEARCH_STARTING, SearchStatus.SEARCH_STARTED, SearchStatus.FIRST_PHASE_COMPLETE ->
                command.value = CarSearchCommand.UpdateContent
            // Two commands are set back to back: hiding the progress bar first, then the dialog
            // with fatalCause, which may be null.
            SearchStatus.ERROR -> {
                command.value = CarSearchCommand.HideProgressBarForError
                command.value = CarSearchCommand.ShowErrorDialog(searchState.fatalCause)
            }
            SearchStatus.EXPIRED -> command.value = CarSearchCommand.HideProgressBarForError
        }
    }
}
