/*
 * Closed set of hero variants: default, two local regionalized versions, and a remote hero
 * carrying its url.
 */
package com.pelratra.android.frontdoor

sealed interface FrontDoorHeroType {
    data object DefaultHero : FrontDoorHeroType {
        override fun toString(): String = "Default"
    }

    data object LocalRegionalizedHeroV1 : FrontDoorHeroType
    data object LocalRegionalizedHeroV2 : FrontDoorHeroType
    data class RemoteHero(val url: String) : FrontDoorHeroType
}
