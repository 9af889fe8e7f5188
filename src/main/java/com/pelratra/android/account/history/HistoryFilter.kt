package com.pelratra.android.account.history

import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.streamingsearch.params.StaysSearchParamsManager

/** The account history's filter (AccountHistoryModule), made from the screen info extractor and the stays search params. */
class HistoryFilter(
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val staysSearchParamsManager: StaysSearchParamsManager,
)
