/*
 * Wraps one HotelBadge together with the configuration, tracking, formatting and application
 * objects a badge row needs. This lets the badge layout bind to the whole item as its model.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.app.Application
import badging.BadgeHelper
import com.pelratra.android.BR
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.search.hotels.model.HotelBadge
import tracking.VestigoStayBadgeTracker

/** One badge of a stay's row. */
class StaysBadgeItem(
    val badge: HotelBadge,
    val appConfig: AppConfig,
    val legalConfig: LegalConfig,
    val buildConfigHelper: BuildConfigHelper,
    val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    val vestigoStayBadgeTracker: VestigoStayBadgeTracker,
    val i18NUtils: I18NUtils,
    val application: Application,
    val badgeHelper: BadgeHelper,
) : AdapterItem {
    /**
     * Inflates search_stays_results_listitem_badge and sets this item as the layout's model
     * variable. StaysTrustYouBadgeItem binds a different type to the same layout and variable.
     */
    override val bindingGenerator = AdapterItem.BindingGenerator(R.layout.search_stays_results_listitem_badge, BR.model)
}
