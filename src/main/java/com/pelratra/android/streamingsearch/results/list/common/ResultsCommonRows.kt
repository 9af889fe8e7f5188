package com.pelratra.android.streamingsearch.results.list.common

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.k4b.TravelPolicyBanner
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaFooter
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaType

/**
 * Several messages of the server in one row: the first alone, all of them once the row is tapped
 * (or always, when [isAlwaysExpandable]).
 */
class ExpandableMessageItem(isAlwaysExpandable: Boolean) : AdapterItemDefinition<SearchDisplayMessagesBanner>(
    R.layout.streamingsearch_results_listitem_text,
    SearchDisplayMessagesBanner::class.java,
    {
        var expanded = false
        TextRowViewHolder<SearchDisplayMessagesBanner>(
            it,
            { banner -> banner.messages.take(if (expanded) banner.messages.size else 1).joinToString("\n") { m -> m.message ?: m.title.orEmpty() } },
            { banner, view ->
                expanded = !expanded
                (view as android.widget.TextView).text =
                    banner.messages.take(if (expanded) banner.messages.size else 1).joinToString("\n") { m -> m.message ?: m.title.orEmpty() }
            },
        )
    },
)

/** How the results are ranked, above them. */
class ResultsHeaderItem : AdapterItemDefinition<RankingCriteriaType>(
    R.layout.streamingsearch_results_listitem_text,
    RankingCriteriaType::class.java,
    { TextRowViewHolder<RankingCriteriaType>(it, { _ -> it.context.getString(R.string.RANKING_CRITERIA_HEADER) }) },
)

/** The ranking disclaimer closing the list. */
class ResultsFooterItem : AdapterItemDefinition<RankingCriteriaFooter>(
    R.layout.streamingsearch_results_listitem_text,
    RankingCriteriaFooter::class.java,
    { TextRowViewHolder<RankingCriteriaFooter>(it, { _ -> it.context.getString(R.string.RANKING_CRITERIA_DISCLAIMER) }) },
)

/** The company's travel policies the results were checked against. */
class ResultsSpacerItem : AdapterItemDefinition<TravelPolicyBanner>(
    R.layout.streamingsearch_results_listitem_text,
    TravelPolicyBanner::class.java,
    { TextRowViewHolder<TravelPolicyBanner>(it, { banner -> "${banner.title}: ${banner.policies}" }) },
)
