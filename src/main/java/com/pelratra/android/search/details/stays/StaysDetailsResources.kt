package com.pelratra.android.search.details.stays

import com.pelratra.android.R

/**
 * The resource ids the stay and car details screens name.
 */
object StaysDetailsResources {
    object Drawables {
        val ic_kameleon_check = R.drawable.ic_kameleon_check
        val ic_kameleon_warning = R.drawable.ic_kameleon_warning
    }

    object Strings {
        val CAR_PROVIDER_HIGHLIGHTED_DEAL_BOOK_BUTTON_LABEL = R.string.CAR_PROVIDER_HIGHLIGHTED_DEAL_BOOK_BUTTON_LABEL
    }
}
