package cars.search.ui

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.status.SearchStatus
import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class CarSearchViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aBroadcastFailedSearchReachesTheRepositoryAndAsksForTheErrorDialog() {
        val koin = GlobalContext.get()
        val viewModel = koin.get<CarSearchViewModel>()
        val failure = IOException("poll failed")

        viewModel.onNewBroadcastState(CarSearchState.createNotStarted().onError(failure))
        viewModel.onNewState()

        assertEquals(SearchStatus.ERROR, koin.get<CarSearchResultsRepository>().carSearchState.value!!.uiState)
        assertEquals(CarSearchCommand.ShowErrorDialog(failure), viewModel.command.value)
    }
}
