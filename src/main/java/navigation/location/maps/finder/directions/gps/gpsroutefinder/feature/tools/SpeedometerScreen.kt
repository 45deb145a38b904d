/*
 * Shows live speed, top speed, average speed, distance and elapsed time for a trip measured from
 * GPS fixes. Two flags, location permission and the device's location switch, are read at start,
 * refreshed after a permission request and rechecked on every ON_RESUME. Only while both are true
 * do a GPS listener and a one-second clock ticker exist in composition; the listener writes fixes
 * into the trip and lastGood states. When either flag turns false, both leave composition and are
 * disposed. Elapsed time and the average are derived on each recomposition from trip and the
 * ticking now value, and the reset action clears both states.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.delay
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

/** One trip as [SpeedometerLocationListener] accumulates it; startTimeMs 0 means no fix came yet. */
data class TripState(
    val speedKmh: Double = 0.0,
    val maxKmh: Double = 0.0,
    val distanceMeters: Double = 0.0,
    val startTimeMs: Long = 0L,
)

/**
 * Speedometer — current, max and average speed, distance and trip time from GPS fixes. Permission
 * and the location switch are checked again on every resume, so coming back from the settings
 * starts the updates.
 */
@SuppressLint("MissingPermission")
@Composable
fun SpeedometerScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val locationManager = remember { context.getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    /**
     * Read once when first composed; after that, only the permission result callback and the
     * resume observer change it.
     */
    var hasPermission by remember { mutableStateOf(hasLocationPermission(context)) }
    var locationOn by remember { mutableStateOf(LocationManagerCompat.isLocationEnabled(locationManager)) }
    /**
     * trip and lastGood are kept as MutableState objects rather than delegates so they can be
     * handed to the listener, which writes them; each write recomposes the screen.
     */
    val trip = remember { mutableStateOf(TripState()) }
    val lastGood = remember { mutableStateOf<Location?>(null) }
    /**
     * Only the ticker below refreshes this value, so trip time and average advance in one-second
     * steps.
     */
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    /**
     * The result map is ignored and the permissions are checked again, so granting either fine or
     * coarse location counts.
     */
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        hasPermission = hasLocationPermission(context)
    }

    /**
     * Keyed on the lifecycle owner. The observer is added here, and the
     * LifecycleObserverDisposable returned is what runs when the effect leaves composition.
     */
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Coming back from the settings screen or a permission page triggers ON_RESUME,
                // and the new values can bring the GPS effects below into composition.
                hasPermission = hasLocationPermission(context)
                locationOn = LocationManagerCompat.isLocationEnabled(locationManager)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    /**
     * The effects inside exist only while this condition holds. When a flag turns false they are
     * disposed; when both are true again, a new listener is registered and the clock restarts.
     */
    if (hasPermission && locationOn) {
        DisposableEffect(locationManager) {
            val listener = SpeedometerLocationListener(lastGood, trip)
            // Uses the GPS provider only, with updates at most every 1000 ms and no minimum
            // distance. Updates arrive on the main looper, so the listener's state writes happen
            // on the main thread. The MissingPermission lint is suppressed because hasPermission
            // gates this call.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
            LocationListenerDisposable(locationManager, listener)
        }
        // Ticks the trip clock and the average once a second.
        LaunchedEffect(Unit) {
            // The loop never ends on its own; it is cancelled when this LaunchedEffect leaves
            // composition.
            while (true) {
                now = System.currentTimeMillis()
                delay(1000)
            }
        }
    }

    val state = trip.value
    /**
     * With no start time, elapsed stays 0. The clamp covers now being older than the start time,
     * since now is refreshed only once a second.
     */
    val elapsedMs = if (state.startTimeMs == 0L) 0L else (now - state.startTimeMs).coerceAtLeast(0L)
    /**
     * Meters over seconds gives m/s, and multiplying by 3.6 converts that to km/h. For example,
     * 1500 m in 300000 ms is 1500 / 300 = 5 m/s, which shows as 18 km/h.
     */
    val avgKmh = if (elapsedMs > 0) state.distanceMeters / (elapsedMs / 1000.0) * 3.6 else 0.0

    /**
     * The reset action sets both lastGood and trip back to their empty values. The zero start time
     * then brings back the waiting message until the listener next writes the trip.
     */
    ToolScaffold(
        title = stringResource(R.string.tools_speedometer),
        onBack = onBack,
        modifier = modifier,
        actions = {
            IconButton(onClick = {
                lastGood.value = null
                trip.value = TripState()
            }) {
                Icon(imageVector = Icons.Filled.RestartAlt, contentDescription = stringResource(R.string.speed_reset))
            }
        },
        bottomBar = { AdaptiveBannerAd() },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Branches are checked in order: a missing permission is reported before a
            // switched-off location, and readings appear only when both are fine.
            when {
                !hasPermission -> {
                    Message(stringResource(R.string.speed_no_permission))
                    // Asks for fine and coarse location together; the launcher callback above
                    // rechecks what was granted.
                    Button(
                        onClick = {
                            permissionLauncher.launch(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                            )
                        },
                        modifier = Modifier.padding(top = 16.dp),
                    ) { Text(stringResource(R.string.action_grant_permissions)) }
                }
                !locationOn -> {
                    Message(stringResource(R.string.speed_location_off))
                    // Opens the system location settings; on return, the resume observer rereads
                    // the switch.
                    Button(
                        onClick = { context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) },
                        modifier = Modifier.padding(top = 16.dp),
                    ) { Text(stringResource(R.string.speed_open_settings)) }
                }
                else -> {
                    // %.0f rounds to a whole number, so 37.6 km/h shows as 38.
                    Text(
                        "%.0f".format(state.speedKmh),
                        fontSize = 96.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Text(
                        stringResource(R.string.unit_kmh),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Until the first fix, the zeroed readings stay visible beneath this waiting
                    // message.
                    if (state.startTimeMs == 0L) {
                        Message(stringResource(R.string.speed_no_location), Modifier.padding(top = 16.dp))
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 32.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                        Stat(stringResource(R.string.speed_max), "%.0f".format(state.maxKmh))
                        Stat(stringResource(R.string.speed_avg), "%.0f".format(avgKmh))
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                        // Converts meters to kilometers with two decimals, so 1234 m shows as
                        // "1.23 km".
                        Stat(stringResource(R.string.speed_distance), "%.2f km".format(state.distanceMeters / 1000.0))
                        Stat(stringResource(R.string.speed_time), formatElapsed(elapsedMs))
                    }
                }
            }
        }
    }
}

/**
 * Centered secondary text shared by the permission, location and waiting messages.
 */
@Composable
private fun Message(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier = modifier,
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
    )
}

/**
 * A label over its value, used for the four trip figures.
 */
@Composable
private fun Stat(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.onSurface)
    }
}

/** h:mm:ss, for example 3725000 ms gives "1:02:05". */
private fun formatElapsed(ms: Long): String {
    // Integer division drops partial seconds, so 1999 ms counts as 1 s.
    val s = ms / 1000
    // Hours do not wrap at 24: 90000000 ms is 90000 s, which prints as "25:00:00".
    return "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
}

/**
 * True when either location permission is granted, so coarse-only access also counts.
 */
private fun hasLocationPermission(context: Context): Boolean =
    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
