package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.routing
