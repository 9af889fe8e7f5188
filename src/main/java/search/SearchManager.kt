package search

import searchrepository.SearchRepository
import searchstate.SearchState
import settings.ApplicationSettings

/** The front door's search manager (FrontDoorModule); its session settings are the app's settings. */
class SearchManager(
    private val searchState: SearchState,
    private val searchRepository: SearchRepository,
    private val searchConfig: SearchConfig,
    private val sessionSettings: ApplicationSettings,
)
