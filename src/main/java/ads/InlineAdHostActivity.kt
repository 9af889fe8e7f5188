package ads

/**
 * A results screen showing inline ads: told when one is shown (an impression) and when one is
 * tapped.
 */
interface InlineAdHostActivity {
    fun recordImpression(impression: AdImpression)
    fun onAdClick(impression: AdImpression)
}
