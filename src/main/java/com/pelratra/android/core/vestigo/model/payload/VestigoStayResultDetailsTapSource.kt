package com.pelratra.android.core.vestigo.model.payload

/**
 * Which part of a stay result was tapped to open its details.
 */
enum class VestigoStayResultDetailsTapSource {
    PRICE_AREA,
    RESULT_CARD,
}
