package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A car search result of an Iris car poll: its id and how its booking providers are laid out
 * (one list of display items per provider display).
 */
class CarPollSearchResult(
    val resultId: String?,
    val providerDisplays: List<List<ListDisplayItem>>?,
) : CarPollResult()
