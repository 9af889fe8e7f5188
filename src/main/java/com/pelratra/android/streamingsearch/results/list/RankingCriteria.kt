package com.pelratra.android.streamingsearch.results.list

import searchresults.SearchResultItem

/** The row telling how the results are ranked (required in France), per vertical. */
enum class RankingCriteriaType : SearchResultItem {
    CAR_RANKING_CRITERIA,
    FLIGHT_RANKING_CRITERIA_BEST_FLIGHTS,
}

/** The ranking disclaimer closing a results list. */
object RankingCriteriaFooter : SearchResultItem
