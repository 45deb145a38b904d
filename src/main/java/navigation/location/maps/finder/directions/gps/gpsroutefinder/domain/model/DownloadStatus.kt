/*
 * States a region download can be in, carried by each progress report.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

enum class DownloadStatus { PENDING, RUNNING, PAUSED, SUCCESSFUL, FAILED }
