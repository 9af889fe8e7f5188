package com.pelratra.android.streamingsearch.results.list

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.streamingsearch.results.list.car.FilterHintBanner
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsContent
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsState
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder

/** The header above results similar to a search with few results. */
class ResultsDividerItem : AdapterItemDefinition<SimilarResultsState>(
    R.layout.streamingsearch_results_listitem_text,
    SimilarResultsState::class.java,
    { TextRowViewHolder<SimilarResultsState>(it, { state -> state.similarResultsTitle }) },
)

/** The row telling that the filters hide cheaper results; a tap clears them. */
class ResultsFilterItem : AdapterItemDefinition<FilterHintBanner>(
    R.layout.streamingsearch_results_listitem_text,
    FilterHintBanner::class.java,
    { TextRowViewHolder<FilterHintBanner>(it, FilterHintBanner::text, { banner, view -> banner.onClickListener.onClick(view) }) },
)

/**
 * The row explaining few or no results: its title and advice, each active filter named; a tap
 * clears the filters.
 */
class ResultsListRow : AdapterItemDefinition<NoOrLowResultsContent>(
    R.layout.streamingsearch_results_listitem_text,
    NoOrLowResultsContent::class.java,
    {
        TextRowViewHolder<NoOrLowResultsContent>(
            it,
            { content -> listOfNotNull(content.explanationTitleText, content.explanationSubtitleText).joinToString("\n") },
            { content, view -> content.onClearAllButtonClick.onClick(view) },
        )
    },
)

/** One message of the server about the search. */
class ResultsRowItem : AdapterItemDefinition<SearchDisplayMessage>(
    R.layout.streamingsearch_results_listitem_text,
    SearchDisplayMessage::class.java,
    { TextRowViewHolder<SearchDisplayMessage>(it, { message -> listOfNotNull(message.title, message.message).joinToString("\n") }) },
)
