package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.view.View
import androidx.annotation.StringRes
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.appbase.LoginChallengeLauncher
import searchresults.SearchResultItem

/** The teaser of private deals locked behind sign-in ([titleId], [subtitleId]); a tap asks to sign in. */
class PrivateDealsTeaser(
    val buildConfigHelper: BuildConfigHelper,
    val loginChallengeLauncher: LoginChallengeLauncher,
    @StringRes val titleId: Int,
    @StringRes val subtitleId: Int?,
) : SearchResultItem

/** The list's name for the private deals teaser row. */
typealias PrivateDealsTeaserItem = PrivateDealsTeaser
