/*
 * Shows an osmdroid map driven by the Explore view model. The screen collects the navigation
 * state, connectivity and downloaded regions, and effects push them into one remembered MapView as
 * the tile source, a route polyline, a destination marker and location following. The map's own
 * location overlay sends each fix back to the view model. Two saveable doubles hold the map
 * centre, which the offline banner reads. Over the map sit a top bar, a column of map buttons, the
 * layer picker, a bottom card picked from the state and the full-screen trip planner. The online
 * tile sources here are wrapped so that each tile URL they build is rewritten.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.explore

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.location.Location
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.TripOrigin
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.roundToInt
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalServerRedirect
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DownloadedRegion
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.RouteStep
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

/**
 * The Explore tab: the map centred on the user, the layer picker, the trip planner, the route
 * card and the turn-by-turn banner. [onActionOverlayChange] reports whether a sheet (planner,
 * route or navigation) covers the map, so the host can hide its own buttons.
 */
@Composable
fun ExploreScreen(
    onOpenOfflineMaps: () -> Unit,
    onActionOverlayChange: (Boolean) -> Unit,
    viewModel: ExploreViewModel = hiltViewModel(),
) {
    val nav by viewModel.nav.collectAsStateWithLifecycle()
    val isOnline by viewModel.isOnline.collectAsStateWithLifecycle()
    val regions by viewModel.downloadedRegions.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Treats the theme as dark when the background colour's luminance is below one half. This
    // decides both the theme button's icon and the value handed to toggleTheme.
    val currentlyDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    val routeColor = MaterialTheme.colorScheme.primary.toArgb()

    // The layer and the traffic switch survive recreation. The picker's visibility uses plain
    // remember, so the picker closes when the screen is recreated.
    var layer by rememberSaveable { mutableStateOf(MapLayerType.STANDARD) }
    var trafficEnabled by rememberSaveable { mutableStateOf(false) }
    var showLayers by remember { mutableStateOf(false) }
    // NaN until the map has a centre; kept across tab switches.
    val centerLat = rememberSaveable { mutableDoubleStateOf(Double.NaN) }
    val centerLon = rememberSaveable { mutableDoubleStateOf(Double.NaN) }
    // Either the fine or the coarse location grant is enough. The check runs once per composition
    // lifetime, and the resume handler reads its result.
    val hasLocationPermission = remember {
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    // One MapView instance is kept for the whole composition, and every overlay and effect below
    // is keyed on it. The events overlay is the first overlay added.
    val mapView = remember {
        MapView(context).apply {
            setMultiTouchControls(true)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            overlays.add(MapEventsOverlay(ExploreEventsReceiver(viewModel)))
        }
    }
    // Calls super first so the overlay still tracks the fix, then passes each non-null fix to the
    // view model as a LatLng.
    val myLocation = remember(mapView) {
        object : MyLocationNewOverlay(GpsMyLocationProvider(context), mapView) {
            override fun onLocationChanged(location: Location?, source: IMyLocationProvider?) {
                super.onLocationChanged(location, source)
                if (location != null) viewModel.updateUserLocation(LatLng(location.latitude, location.longitude))
            }
        }.also { mapView.overlays.add(it) }
    }
    val routeLine = remember(mapView) { Polyline(mapView) }
    val destinationMarker = remember(mapView) { Marker(mapView) }

    LaunchedEffect(mapView) {
        // Centre on the saved centre, else on the last known fix, else on the first fix to come.
        val lastKnown = DeviceLocationProvider(context.applicationContext).lastKnownLocation()
        lastKnown?.let(viewModel::updateUserLocation)
        val start = if (!centerLat.doubleValue.isNaN()) {
            GeoPoint(centerLat.doubleValue, centerLon.doubleValue)
        } else {
            lastKnown?.let { GeoPoint(it.latitude, it.longitude) }
        }
        // With a start point the map opens at zoom 15 on it. Without one it opens at zoom 3 on the
        // fixed fallback point.
        mapView.controller.setZoom(if (start != null) 15.0 else 3.0)
        mapView.controller.setCenter(start ?: GeoPoint(20.0, 0.0))
        // Writes the actual centre back at once, so the offline coverage test has numbers instead
        // of NaN from then on.
        centerLat.doubleValue = mapView.mapCenter.latitude
        centerLon.doubleValue = mapView.mapCenter.longitude
        if (start == null) {
            // The first-fix callback is passed to mapView.post, so the animation to the user at
            // zoom 15 runs on the view's thread. It only runs when neither a saved centre nor a
            // last known fix was available.
            myLocation.runOnFirstFix {
                mapView.post { myLocation.myLocation?.let { mapView.controller.animateTo(it, 15.0, null) } }
            }
        }
    }
    DisposableEffect(mapView) {
        // The listener is given the map and both centre states. MapListenerDisposer is returned as
        // this effect's disposal result.
        val listener = ExploreListener(mapView, centerLat, centerLon)
        mapView.addMapListener(listener)
        MapListenerDisposer(mapView, listener)
    }
    DisposableEffect(lifecycleOwner, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // On resume the map resumes before location updates start, and updates start
                    // only when a permission was granted. On pause the order is reversed.
                    mapView.onResume()
                    if (hasLocationPermission) myLocation.enableMyLocation()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    myLocation.disableMyLocation()
                    mapView.onPause()
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposer(lifecycleOwner, observer)
    }
    // A separate effect keyed only on the map, so onDetach runs once, when the composable leaves.
    DisposableEffect(mapView) { onDispose { mapView.onDetach() } }

    // Offline with a downloaded region: tiles drawn from its .map file; otherwise the layer's tiles.
    LaunchedEffect(layer, isOnline, regions) {
        // Keyed on the layer, connectivity and regions, so any change rebuilds the tile provider.
        // While online the region list passed is empty.
        mapView.showTiles(layer, if (isOnline) emptyList() else regions)
    }
    LaunchedEffect(nav.route, nav.destination) {
        // Both overlays are removed first, so a cleared route or destination leaves nothing drawn
        // and a new one is never added twice.
        mapView.overlays.remove(routeLine)
        mapView.overlays.remove(destinationMarker)
        nav.route?.let { route ->
            val points = route.points.map { GeoPoint(it.latitude, it.longitude) }
            routeLine.setPoints(points)
            routeLine.outlinePaint.color = routeColor
            routeLine.outlinePaint.strokeWidth = 14f
            mapView.overlays.add(routeLine)
            // The zoom needs at least two points and a laid-out view with a non-zero width. The
            // box is scaled by 1.3 so the line keeps clear of the screen edges.
            if (points.size >= 2 && mapView.width > 0) {
                mapView.zoomToBoundingBox(BoundingBox.fromGeoPointsSafe(points).increaseByScale(1.3f), true)
            }
        }
        nav.destination?.let { place ->
            destinationMarker.position = GeoPoint(place.latitude, place.longitude)
            destinationMarker.title = place.name
            // Anchoring at the horizontal centre and the bottom puts the icon's lower edge on the
            // destination point.
            destinationMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            mapView.overlays.add(destinationMarker)
        }
        // Redraws after the overlay list changed, including when both the route and the
        // destination became null.
        mapView.invalidate()
    }
    LaunchedEffect(nav.navigating) {
        // The map follows the user only while navigating. Stopping navigation turns following off
        // again.
        if (nav.navigating) myLocation.enableFollowLocation() else myLocation.disableFollowLocation()
    }

    // Any one of these three covers the map. The effect re-runs on each change and reports the new
    // value to the host.
    val overlayOpen = nav.isPlannerOpen || nav.route != null || nav.navigating
    DisposableEffect(overlayOpen) {
        onActionOverlayChange(overlayOpen)
        ActionOverlayDisposer(onActionOverlayChange)
    }
    BackHandler(enabled = nav.isPlannerOpen) { viewModel.closePlanner() }
    // Disabled while the planner is open, so a back press only closes the planner and leaves the
    // layer picker as it is.
    BackHandler(enabled = showLayers && !nav.isPlannerOpen) { showLayers = false }

    Box(modifier = Modifier.fillMaxSize()) {
        // The factory returns the remembered map, so recomposition reuses the same view rather
        // than building a new one.
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())

        Column(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val route = nav.route
            if (nav.navigating && route != null) {
                // getOrNull gives null when the index is past the last step. The banner then shows
                // an empty instruction and no distance.
                NavigationBanner(route.steps.getOrNull(nav.currentStepIndex), viewModel::stopNavigation)
            } else {
                Surface(
                    onClick = viewModel::openPlanner,
                    shape = RoundedCornerShape(28.dp),
                    shadowElevation = 6.dp,
                    modifier = Modifier.fillMaxWidth(),
                    content = searchBarHint,
                )
            }
            if (!isOnline) {
                // The offline map counts as covering the screen when any region's bounds contain
                // the current centre. A region with null bounds never counts. Only the banner's
                // text and its download button depend on this.
                val covered = regions.any { it.bounds?.contains(centerLat.doubleValue, centerLon.doubleValue) == true }
                OfflineBanner(covered, onOpenOfflineMaps)
            }
        }

        Column(
            modifier = Modifier.align(Alignment.CenterEnd).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SmallFloatingActionButton(onClick = { showLayers = !showLayers }, content = layersIcon)
            // The icon shows the mode the button switches to: a light icon while dark, a dark one
            // while light.
            SmallFloatingActionButton(onClick = { viewModel.toggleTheme(currentlyDark) }) {
                Icon(
                    if (currentlyDark) Icons.Filled.LightMode else Icons.Filled.DarkMode,
                    contentDescription = stringResource(R.string.map_toggle_theme),
                )
            }
            SmallFloatingActionButton(onClick = { mapView.controller.zoomIn() }) {
                Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.map_zoom_in))
            }
            SmallFloatingActionButton(onClick = { mapView.controller.zoomOut() }) {
                Icon(Icons.Filled.Remove, contentDescription = stringResource(R.string.map_zoom_out))
            }
            // Does nothing until the location overlay has a fix.
            SmallFloatingActionButton(onClick = { myLocation.myLocation?.let { mapView.controller.animateTo(it) } }) {
                Icon(Icons.Filled.MyLocation, contentDescription = stringResource(R.string.map_recenter))
            }
        }

        if (showLayers) {
            // Choosing a layer only updates the saveable state; the tile effect above applies it.
            // In the code shown, the traffic switch affects only the route card's traffic line.
            MapLayerPickerCard(
                selectedLayer = layer,
                trafficEnabled = trafficEnabled,
                onLayerSelected = { layer = it },
                onTrafficToggle = { trafficEnabled = !trafficEnabled },
                modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 72.dp, end = 12.dp),
            )
        }

        Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(12.dp)) {
            val route = nav.route
            val error = nav.error
            // The branches are checked in order. An open planner hides every card, an error beats
            // routing, and routing beats the route card. For example, with an error set while
            // isRouting is true, the error card shows. The route card is hidden while navigating,
            // because the top banner takes over.
            when {
                nav.isPlannerOpen -> Unit
                error != null -> ErrorCard(error, viewModel::clearRoute)
                nav.isRouting -> RoutingCard(viewModel::clearRoute)
                route != null && !nav.navigating -> RouteCard(nav, trafficEnabled, viewModel)
            }
        }

        // Drawn last and at full size, so the planner covers the map and every control under it.
        if (nav.isPlannerOpen) TripPlanner(nav, viewModel)
    }
}

@Composable
private fun NavigationBanner(step: RouteStep?, onStop: () -> Unit) {
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // A null step gives an empty instruction line and leaves out the distance line
                // below it.
                Text(step?.instruction.orEmpty(), style = MaterialTheme.typography.titleMedium)
                if (step != null) {
                    Text(
                        UnitFormatter.distance(step.distanceMeters.roundToInt(), LocalUnitSystem.current),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // Stopping navigation from the banner goes straight to the view model's
            // stopNavigation.
            Button(onClick = onStop, content = stopLabel)
        }
    }
}

@Composable
private fun OfflineBanner(covered: Boolean, onOpenOfflineMaps: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.secondaryContainer,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.CloudOff, contentDescription = null)
            Text(
                stringResource(if (covered) R.string.map_offline_using_downloaded else R.string.map_offline_no_map),
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
            // The download button shows only when no downloaded region covers the centre, and it
            // opens the offline maps screen.
            if (!covered) TextButton(onClick = onOpenOfflineMaps, content = downloadLabel)
        }
    }
}

@Composable
private fun ErrorCard(error: String, onCancel: () -> Unit) {
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.route_error_title),
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                )
                Text(error, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onErrorContainer)
            }
            // Dismissing the error calls the same clearRoute callback that the routing and route
            // cards use.
            IconButton(onClick = onCancel, content = errorCancelIcon)
        }
    }
}

@Composable
private fun RoutingCard(onCancel: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
            Text(stringResource(R.string.route_calculating), modifier = Modifier.weight(1f).padding(horizontal = 12.dp))
            TextButton(onClick = onCancel, content = cancelLabel)
        }
    }
}

@Composable
private fun RouteCard(nav: NavUiState, trafficEnabled: Boolean, viewModel: ExploreViewModel) {
    // Returns without drawing anything when there is no route, even though the caller already
    // checks for one.
    val route = nav.route ?: return
    val units = LocalUnitSystem.current
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        nav.destination?.name.orEmpty(),
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Distance and time are joined with a middle dot. For example, 4215.6 metres
                    // rounds to 4216 before formatting, and an eta of 3900 seconds shows as "1 h 5
                    // min".
                    Text(
                        "${UnitFormatter.distance(route.distanceMeters.roundToInt(), units)} · ${formatDuration(route.etaSeconds)}",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (trafficEnabled) {
                        // The delay is given in seconds and shown in whole minutes. For example,
                        // 150 seconds is 2.5 minutes, which rounds to 3. A null delay shows the
                        // unavailable text instead.
                        Text(
                            route.trafficDelaySeconds?.let { stringResource(R.string.traffic_delay, (it / 60).roundToInt()) }
                                ?: stringResource(R.string.traffic_unavailable),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                IconButton(onClick = viewModel::clearRoute, content = clearRouteIcon)
            }
            // The step list is capped at 160dp and scrolls, so a long route does not push the
            // start button off screen.
            Column(modifier = Modifier.heightIn(max = 160.dp).verticalScroll(rememberScrollState())) {
                route.steps.forEach { step ->
                    Text(
                        "${step.instruction} · ${UnitFormatter.distance(step.distanceMeters.roundToInt(), units)}",
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(vertical = 2.dp),
                    )
                }
            }
            Button(onClick = viewModel::startNavigation, modifier = Modifier.fillMaxWidth(), content = startNavigationLabel)
        }
    }
}

@Composable
private fun TripPlanner(nav: NavUiState, viewModel: ExploreViewModel) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.statusBarsPadding().padding(horizontal = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = viewModel::closePlanner, content = closePlannerIcon)
                Text(stringResource(R.string.plan_trip), style = MaterialTheme.typography.titleLarge)
            }
            PlannerField(
                field = ActiveField.SOURCE,
                nav = nav,
                placeholder = stringResource(R.string.your_location),
                icon = { Icon(Icons.Filled.TripOrigin, contentDescription = null) },
                viewModel = viewModel,
            )
            PlannerField(
                field = ActiveField.DESTINATION,
                nav = nav,
                placeholder = stringResource(R.string.choose_destination),
                icon = { Icon(Icons.Filled.Place, contentDescription = null) },
                viewModel = viewModel,
            )
            // The current-location shortcut appears only while the source field is being edited.
            if (nav.activeField == ActiveField.SOURCE) {
                OutlinedButton(
                    onClick = viewModel::useCurrentLocationAsSource,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                ) {
                    Icon(Icons.Filled.MyLocation, contentDescription = null)
                    Text(stringResource(R.string.use_current_location), modifier = Modifier.padding(start = 8.dp))
                }
            }
            if (nav.isSearching) LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp))
            nav.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(8.dp)) }
            // The hint shows only before anything is typed and while there are no results.
            if (nav.query.isBlank() && nav.results.isEmpty()) {
                Text(
                    stringResource(R.string.map_route_hint),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(8.dp),
                )
            }
            // One row per search result. Selecting a row goes to the view model's selectPlace.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(
                    count = nav.results.size,
                    contentType = ContentTypeAt(TripPlannerDefaultKey, nav.results),
                    itemContent = TripPlannerItemContent(nav.results, viewModel::selectPlace),
                )
            }
        }
    }
}

/** One endpoint field: the active one edits the search query, the other shows its chosen place. */
@Composable
private fun PlannerField(
    field: ActiveField,
    nav: NavUiState,
    placeholder: String,
    icon: @Composable () -> Unit,
    viewModel: ExploreViewModel,
) {
    // Only the field matching the active field edits the query. The other field shows its chosen
    // place's name, or an empty text with its placeholder.
    val active = nav.activeField == field
    val chosen = if (field == ActiveField.SOURCE) nav.source else nav.destination
    // The field being edited takes the focus, also when the planner moves on to the destination.
    val focus = remember { FocusRequester() }
    // The effect re-runs when the field becomes active. Focusing the already active field does not
    // call focusField again, because the focus handler ignores active fields.
    LaunchedEffect(active) { if (active) focus.requestFocus() }
    OutlinedTextField(
        value = if (active) nav.query else chosen?.name.orEmpty(),
        onValueChange = { if (active) viewModel.onQueryChange(it) },
        placeholder = if (active) searchPlacesPlaceholder else ({ Text(placeholder) }),
        leadingIcon = icon,
        singleLine = true,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .focusRequester(focus)
            .onFocusChanged { if (it.isFocused && !active) viewModel.focusField(field) },
    )
}

/** "12 min", "1 h 5 min". */
private fun formatDuration(seconds: Double): String {
    // Rounds to whole minutes with a floor of one. For example, 20 seconds gives 0.33, which
    // rounds to 0 and is raised to "1 min". 3900 seconds gives 65 minutes, shown as "1 h 5 min".
    val minutes = (seconds / 60).roundToInt().coerceAtLeast(1)
    return if (minutes < 60) "$minutes min" else "${minutes / 60} h ${minutes % 60} min"
}

/**
 * Tiles of [layer]: drawn from the regions' `.map` files when any is given (offline), else
 * downloaded. Night inverts the colours; hybrid lays the road map over the imagery.
 */
private fun MapView.showTiles(layer: MapLayerType, offlineRegions: List<DownloadedRegion>) {
    // A null result from the offline provider selects the downloaded tiles below. Satellite and
    // hybrid use the imagery source, and every other layer uses the road map.
    val offline = MapsforgeSupport.offlineTileProvider(context, offlineRegions)
    val imagery = layer == MapLayerType.SATELLITE || layer == MapLayerType.HYBRID
    tileProvider = offline ?: MapTileProviderBasic(
        context.applicationContext,
        RedirectedTileSource(if (imagery) TileSourceFactory.USGS_SAT else TileSourceFactory.MAPNIK),
    )
    // Every layer other than night sets the filter to null, so switching away from night restores
    // the normal colours.
    overlayManager.tilesOverlay.setColorFilter(if (layer == MapLayerType.NIGHT) TilesOverlay.INVERT_COLORS else null)
    // Each old roads overlay is detached before removal so its tile provider is released. This
    // also stops repeated calls from stacking the overlays.
    overlays.filterIsInstance<RoadsOverlay>().forEach {
        it.onDetach(this)
        overlays.remove(it)
    }
    // The road layer is added only online and only for hybrid. Index 0 puts it before the
    // location, route and marker overlays, so it is drawn beneath them.
    if (offline == null && layer == MapLayerType.HYBRID) overlays.add(0, RoadsOverlay(context))
    invalidate()
}

/** The road map at half opacity, laid over satellite imagery. */
private class RoadsOverlay(context: Context) : TilesOverlay(
    MapTileProviderBasic(context.applicationContext, RedirectedTileSource(TileSourceFactory.MAPNIK)),
    context,
) {
    init {
        // The matrix keeps red, green and blue unchanged and scales alpha by 0.5, so the roads
        // show at half opacity.
        setColorFilter(ColorMatrixColorFilter(ColorMatrix().apply { setScale(1f, 1f, 1f, 0.5f) }))
        // Transparent loading colours stop tiles that are still loading from covering the imagery
        // underneath.
        loadingBackgroundColor = android.graphics.Color.TRANSPARENT
        loadingLineColor = android.graphics.Color.TRANSPARENT
    }
}

/** [source]'s tiles, with every tile URL sent through the local-server setting. */
internal class RedirectedTileSource(private val source: OnlineTileSourceBase) : OnlineTileSourceBase(
    source.name(),
    source.minimumZoomLevel,
    source.maximumZoomLevel,
    source.tileSizePixels,
    source.imageFilenameEnding(),
    arrayOf(source.baseUrl),
    source.copyrightNotice,
    source.tileSourcePolicy,
) {
    /**
     * The wrapped source builds the URL for the tile index as usual. Only the finished string is
     * passed to the rewrite, while the name, zoom range, tile size and policy are copied from the
     * wrapped source.
     */
    override fun getTileURLString(pMapTileIndex: Long): String =
        LocalServerRedirect.rewrite(source.getTileURLString(pMapTileIndex))
}
