package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint for accessing ads components from code that is not injected by Hilt.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AdsEntryPoint {
    /**
     * Each accessor hands back the same singleton instance that Hilt injects elsewhere, so state
     * such as density and cooldown is shared.
     */
    fun interstitialAdManager(): InterstitialAdManager
    fun appOpenAdManager(): AppOpenAdManager
    fun consentManager(): ConsentManager
    fun adsInitializer(): AdsInitializer
    fun adDensityController(): AdDensityController
}
