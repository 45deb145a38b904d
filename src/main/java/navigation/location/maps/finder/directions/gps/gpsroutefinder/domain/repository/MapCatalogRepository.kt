package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository

import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.MapRegion

/** The catalogue of offline map regions that can be downloaded. */
interface MapCatalogRepository {
    /** The top-level regions, each with its children. */
    suspend fun getCatalog(): List<MapRegion>

    /** Every region in the catalogue, at any depth, that has a download URL. */
    suspend fun downloadableRegions(): List<MapRegion>
}
