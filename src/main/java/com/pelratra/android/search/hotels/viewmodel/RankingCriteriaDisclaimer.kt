/*
 * Builds a shared ranking-criteria disclaimer header for hotel results, whose link path comes from
 * LegalConfig.
 */
package com.pelratra.android.search.hotels.viewmodel

import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Being a KoinComponent lets get resolve LegalConfig, so Koin must be started before this object
 * is first touched.
 */
internal object RankingCriteriaDisclaimer : KoinComponent {
    @JvmField
    val RANKING_CRITERIA_FRENCH_TERMS = DisclaimerHeaderViewModel(
        R.string.RANKING_CRITERIA_HEADER,
        R.string.RANKING_CRITERIA_DISCLAIMER_HOTELS,
        get<LegalConfig>().impressumPath,
    )
}
