/*
 * Resolves a design font token id to the text appearance style resource that renders it, or to
 * null when the id is unknown. Token ids combine a family (display, header, body or label), a size
 * from Xsmall to Large, and optional Emphasis and Numerals suffixes. Each id maps to the style
 * whose name ends in the same words with the first letter capitalized. The mapping is a fixed when
 * expression, so adding a token means adding both the style resource and a branch here.
 */
package app.design.fonts

import com.pelratra.android.AppResources

/**
 * Holds no mutable state, so lookups need no setup and return the same answer on every call.
 */
object FontTokenStyles {

    /**
     * Plain string constant published alongside the mapping; getStyleById does not read it.
     */
    const val VERSION = "17.6.0"

    /**
     * The Int is a style resource id from AppResources.TextAppearanceStyles. Callers must handle
     * null, which is returned for every id not listed below.
     */
    fun getStyleById(fontTokenId: String): Int? {
        // Matching is exact and case-sensitive: "labelSmallEmphasis" returns the
        // LabelSmallEmphasis style, but "LabelSmallEmphasis" or "label-small" fall to else and
        // give null. Not every combination exists. Emphasis appears only for body and label,
        // header has no Emphasis variants, and display covers only Small, Medium and Large, so
        // "headerSmallEmphasis" and "displayXsmall" also give null. Branch order does not matter
        // because every key is distinct.
        return when (fontTokenId) {
            "headerXsmall" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderXsmall
            "labelSmallEmphasis" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelSmallEmphasis
            "displayMedium" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_DisplayMedium
            "labelXsmallEmphasisNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelXsmallEmphasisNumerals
            "displaySmallNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_DisplaySmallNumerals
            "labelMediumEmphasisNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelMediumEmphasisNumerals
            "labelLarge" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelLarge
            "labelSmall" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelSmall
            "bodyLargeEmphasis" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyLargeEmphasis
            "labelLargeEmphasis" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelLargeEmphasis
            "labelXsmallNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelXsmallNumerals
            "headerMediumNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderMediumNumerals
            "displayMediumNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_DisplayMediumNumerals
            "bodySmallNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodySmallNumerals
            "displayLargeNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_DisplayLargeNumerals
            "labelSmallNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelSmallNumerals
            "labelSmallEmphasisNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelSmallEmphasisNumerals
            "headerXsmallNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderXsmallNumerals
            "bodyMedium" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyMedium
            "bodyLargeNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyLargeNumerals
            "bodyMediumEmphasisNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyMediumEmphasisNumerals
            "labelLargeNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelLargeNumerals
            "labelMedium" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelMedium
            "bodySmallEmphasisNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodySmallEmphasisNumerals
            "bodyMediumEmphasis" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyMediumEmphasis
            "headerSmallNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderSmallNumerals
            "labelXsmall" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelXsmall
            "headerLargeNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderLargeNumerals
            "labelMediumEmphasis" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelMediumEmphasis
            "headerLarge" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderLarge
            "headerSmall" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderSmall
            "bodyMediumNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyMediumNumerals
            "bodyLarge" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyLarge
            "bodySmall" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodySmall
            "labelLargeEmphasisNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelLargeEmphasisNumerals
            "displayLarge" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_DisplayLarge
            "displaySmall" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_DisplaySmall
            "bodyLargeEmphasisNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodyLargeEmphasisNumerals
            "labelXsmallEmphasis" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelXsmallEmphasis
            "headerMedium" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_HeaderMedium
            "bodySmallEmphasis" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_BodySmallEmphasis
            "labelMediumNumerals" -> AppResources.TextAppearanceStyles.TextAppearance_Kayak_LabelMediumNumerals
            else -> null
        }
    }

}
