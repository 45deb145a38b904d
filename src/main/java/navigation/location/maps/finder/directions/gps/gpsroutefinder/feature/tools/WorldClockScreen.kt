/*
 * Shows the current time in each saved time zone and lets the user add and remove zones. The view
 * model owns the list of zone ids; the screen only calls add and remove on it. A single timestamp,
 * refreshed once a second, is passed to every row, so all clocks show the same instant. The add
 * button opens a dialog that filters the device's region/city zone ids by a search query, and a
 * pick adds the zone and closes the dialog.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

/**
 * World clock — the local time of each saved zone, ticking every second; cities are added from
 * the device's zone list and removed with the delete button.
 */
@Composable
fun WorldClockScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: WorldClockViewModel = hiltViewModel(),
) {
    // Saved zone ids, shown in the order the view model gives them.
    val zoneIds by viewModel.zoneIds.collectAsStateWithLifecycle()
    // One shared timestamp in epoch milliseconds. Each row formats it in its own zone.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Controls whether the add dialog is shown.
    var adding by remember { mutableStateOf(false) }
    // Keyed on Unit, the loop starts once when the screen enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        // Runs until cancellation when the screen leaves composition.
        while (true) {
            now = System.currentTimeMillis()
            // The one-second delay means a minute change appears within about a second.
            delay(1000)
        }
    }

    // The add button is placed in the scaffold's bottom bar, aligned to the end.
    ToolScaffold(
        title = stringResource(R.string.tools_world_clock),
        onBack = onBack,
        modifier = modifier,
        bottomBar = {
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.End) {
                // Opening the dialog only sets the flag; the dialog itself is composed below the
                // scaffold.
                ExtendedFloatingActionButton(
                    onClick = { adding = true },
                    icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                    text = { Text(stringResource(R.string.clock_add_city)) },
                )
            }
        },
    ) { padding ->
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(padding),
        ) {
            // Items are keyed by zone id, and lazy list keys must be unique, so the list must not
            // hold the same id twice.
            items(zoneIds, key = { it }) { zoneId ->
                ZoneRow(zoneId, now, onRemove = { viewModel.remove(zoneId) })
            }
        }
    }

    // While the flag is set, the dialog is shown. A pick adds the zone and closes the dialog; a
    // dismiss only closes it.
    if (adding) {
        AddZoneDialog(
            onPick = {
                viewModel.add(it)
                adding = false
            },
            onDismiss = { adding = false },
        )
    }
}

/**
 * One card per zone: city name, date line and 24-hour time, with a delete button.
 */
@Composable
private fun ZoneRow(zoneId: String, now: Long, onRemove: () -> Unit) {
    // TimeZone.getTimeZone falls back to GMT for an id it does not know.
    val zone = TimeZone.getTimeZone(zoneId)
    Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
        // The text column takes the free width, and the time and delete button sit at the end.
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The city name is derived from the zone id.
                Text(cityName(zoneId), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
                // Weekday, day, month and the full zone name, for example "Mon, 3 Jun · Central
                // European Summer Time".
                Text(
                    format("EEE, d MMM · zzzz", zone, now),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The time is shown in 24-hour form, so "HH:mm" gives 21:05 rather than 9:05.
            Text(
                format("HH:mm", zone, now),
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // Removal goes straight to the view model.
            IconButton(onClick = onRemove) {
                Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.action_delete))
            }
        }
    }
}

/** A searchable list of the device's zone ids; picking one adds it. */
@Composable
private fun AddZoneDialog(onPick: (String) -> Unit, onDismiss: () -> Unit) {
    // The search text, which starts empty for each dialog.
    var query by remember { mutableStateOf("") }
    // Built once per dialog. It keeps region/city ids and drops ids without a slash and the Etc/
    // ones, so "UTC" and "Etc/GMT+5" are dropped while "Europe/Paris" stays.
    val allZones = remember { TimeZone.getAvailableIDs().filter { '/' in it && !it.startsWith("Etc/") } }
    // A blank query keeps every zone. Otherwise the trimmed query is matched case-insensitively
    // against the city name or the full id, so "new york" finds America/New_York through the city
    // name and "new_york" finds it through the id.
    val matches = allZones.filter { query.isBlank() || cityName(it).contains(query.trim(), ignoreCase = true) || it.contains(query.trim(), ignoreCase = true) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.clock_add_city)) },
        text = {
            Column {
                // A single-line field; each edit refilters the list on the next recomposition.
                OutlinedTextField(value = query, onValueChange = { query = it }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // Capped at 320 dp, so a long result list scrolls inside the dialog.
                LazyColumn(Modifier.heightIn(max = 320.dp).padding(top = 8.dp)) {
                    // Ids from getAvailableIDs are distinct, so they are safe to use as keys.
                    items(matches, key = { it }) { zoneId ->
                        Text(
                            "${cityName(zoneId)} · $zoneId",
                            modifier = Modifier.fillMaxWidth().clickable { onPick(zoneId) }.padding(vertical = 12.dp),
                        )
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
    )
}

/** "America/New_York" gives "New York". */
private fun cityName(zoneId: String): String = zoneId.substringAfterLast('/').replace('_', ' ')

/**
 * A new formatter is built per call, in the default locale, with its zone set, so the instant is
 * shown in that zone rather than the device's zone.
 */
private fun format(pattern: String, zone: TimeZone, now: Long): String =
    SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = zone }.format(Date(now))
