package com.pelratra.android.search.common.omnibus

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder

/** The Omnibus directive banner of a vertical's results; a tap dismisses it. */
class OmnibusBannerItem(productType: OmnibusProductType, onDismiss: () -> Unit) : AdapterItemDefinition<OmnibusDirective>(
    R.layout.streamingsearch_results_listitem_text,
    OmnibusDirective::class.java,
    { TextRowViewHolder<OmnibusDirective>(it, { _ -> it.context.getString(R.string.OMNIBUS_DIRECTIVE_BANNER_TEXT) }, { _, _ -> onDismiss() }) },
)
