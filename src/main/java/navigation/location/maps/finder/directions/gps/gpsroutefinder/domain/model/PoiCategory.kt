/*
 * Maps each point-of-interest category to one OSM tag key and value, and tests raw tag pairs
 * against that mapping with exact, case-sensitive string comparison.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

/** POI categories, each mapped to an OSM tag key and an optional value. */
enum class PoiCategory(val osmKey: String, val osmValue: String?) {
    RESTAURANT("amenity", "restaurant"),
    CAFE("amenity", "cafe"),
    PUB("amenity", "pub"),
    FUEL("amenity", "fuel"),
    ATM("amenity", "atm"),
    BANK("amenity", "bank"),
    PHARMACY("amenity", "pharmacy"),
    HOSPITAL("amenity", "hospital"),
    SCHOOL("amenity", "school"),
    PARK("leisure", "park"),
    HOTEL("tourism", "hotel"),
    ATTRACTION("tourism", "attraction"),
    SUPERMARKET("shop", "supermarket"),
    ;

    /**
     * A null osmValue would accept any value for the key, but every entry here sets one, so
     * CAFE.matches("amenity", "restaurant") is false.
     */
    fun matches(key: String, value: String): Boolean =
        key == osmKey && (osmValue == null || value == osmValue)
}
