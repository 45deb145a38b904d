package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools
