/*
 * Renders the weather tab in Jetpack Compose. At the top is a city search header. Below it,
 * depending on the WeatherViewModel's ui state, comes a progress spinner, a message with a retry
 * button, or the forecast body: current conditions, a highlight grid, a daily strip and an hourly
 * chance-of-rain chart. WeatherScreen collects uiState and search from the view model and sends
 * query edits, place picks, unit toggles and retries back to it; the other composables here are
 * stateless and draw only what they are passed. Tapping a day stores its index in saveable state,
 * and WeatherScreen then swaps the whole screen for WeatherDayDetail until back is pressed.
 * Colours come from composable getters that switch between fixed light-skin values and the
 * Material theme. Temperatures, speeds and distances go through UnitFormatter with the unit system
 * read from LocalUnitSystem.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.weather

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Nightlight
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.Umbrella
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.math.sin
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.NativeAdCard
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalUnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.UnitFormatter
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.CurrentWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.DailyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.HourlyWeather
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.Place
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UnitSystem
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.UvCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherCondition
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.WeatherForecast
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

// Colour properties for the weather UI.
// The first four use fixed colours when the light skin is in use, theme colours otherwise.
private val BgTop: Color          @Composable get() = if (LocalUseLightSkin.current) Color.White else MaterialTheme.colorScheme.background
private val BgBottom: Color       @Composable get() = if (LocalUseLightSkin.current) Color.White else MaterialTheme.colorScheme.surface
private val CardBg: Color         @Composable get() = if (LocalUseLightSkin.current) Color(0xFFF5F1F0) else MaterialTheme.colorScheme.surfaceVariant
/**
 * Accent tints the location and highlight icons, the search cursor, the progress indicators, the
 * unit label, the summary gradient and the rain bars, so a change here recolours all of them at
 * once.
 */
private val Accent: Color         @Composable get() = if (LocalUseLightSkin.current) Color(0xFF6184F8) else MaterialTheme.colorScheme.primary
/**
 * Track is the unfilled arc behind both the UV gauge and the sun arc; unlike the four above, it
 * always follows the theme, even under the light skin.
 */
private val Track: Color          @Composable get() = MaterialTheme.colorScheme.outlineVariant
/**
 * Internal rather than private, so code elsewhere in the module can read it; here it tints most
 * foreground text and weatherBackIcon.
 */
internal val TextPrimary: Color   @Composable get() = MaterialTheme.colorScheme.onSurface
private val TextSecondary: Color  @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant

// The card shape and container colour HighlightCard reads; nothing in the theme provides them, so
// they come from the colours above.
private class AppExtended(val cardShapeLarge: Shape, val surfaceContainer: Color)

/**
 * Stands in for a composition local: each read builds a fresh AppExtended with a 20 dp corner and
 * the current CardBg, so highlight cards follow a light-skin switch on the next recomposition.
 */
private object LocalAppExtended {
    val current: AppExtended @Composable get() = AppExtended(RoundedCornerShape(20.dp), CardBg)
}

/**
 * Composable lambdas shared by WeatherScreen: the back icon and the retry button label.
 */
internal val weatherBackIcon =
    @Composable {
        // The tint is read from TextPrimary when the lambda composes, so the icon tracks the theme
        // even though the lambda itself is created once as a top-level value.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.action_back),
            tint = TextPrimary,
        )
    }

/**
 * Typed with a RowScope receiver so it can be passed straight as Button's content slot in Message.
 */
internal val weatherRetryLabel: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.weather_retry))
    }

/**
 * Entry point of the weather tab. It chooses between the day-detail page and the regular scrolling
 * screen, and turns view-model callbacks into UI events.
 */
@Composable
fun WeatherScreen(
    modifier: Modifier = Modifier,
    model: WeatherViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // updates pause while the screen is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()
    val search by model.search.collectAsStateWithLifecycle()

    // Day index whose detail page is shown, or null for the regular forecast body.
    var selectedIndex by rememberSaveable { mutableStateOf<Int?>(null) }

    // A day can only be opened from a Success state. In any other state, or when the stored index
    // is past the end of the daily list (for example index 6 after a reload that returned 5 days),
    // getOrNull yields null and the regular screen is shown. selectedIndex itself is not cleared
    // then, so a later Success with enough days shows that detail page again.
    val success = state as? WeatherUiState.Success
    val selectedDay = selectedIndex?.let { success?.forecast?.daily?.getOrNull(it) }

    // Day detail replaces the whole screen, without header or search.
    if (selectedDay != null) {
        // BackHandler is only in the composition while the detail page is shown, so the system
        // back gesture closes the detail page here and reaches other handlers at all other times.
        BackHandler { selectedIndex = null }
        WeatherDayDetail(
            weather = selectedDay,
            placeName = success?.forecast?.placeName.orEmpty(),
            modifier = modifier,
            onBack = { selectedIndex = null },
        )
        // Returning early keeps the header, search field and state switch below out of the
        // composition while a day is open.
        return
    }

    // The whole screen scrolls as one column; the daily strip inside it is a LazyRow, which
    // scrolls horizontally and so does not clash with this vertical scroll.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(BgTop, BgBottom),
                )
            )
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Read once here and passed to the header. The toggle callback hands the view model the
        // system currently shown, so it can work out the other one.
        val unitSystem = LocalUnitSystem.current

        // Always-visible header with the city search.
        WeatherHeader(
            placeName = success?.forecast?.placeName,
            search = search,
            onQueryChange = model::onQueryChange,
            onSelect = model::selectPlace,
            units = unitSystem,
            onToggleUnits = { model.toggleUnits(unitSystem) },
        )

        Spacer(Modifier.height(16.dp))

        // The local val s lets the Error and Success branches smart-cast to read message and
        // forecast; Loading and NoLocation are matched as singletons.
        when (val s = state) {
            WeatherUiState.Loading -> CenteredProgress()
            // Both NoLocation and Error offer a retry, and each retry calls model.load() again.
            WeatherUiState.NoLocation -> Message(stringResource(R.string.weather_no_location), onRetry = { model.load() })
            is WeatherUiState.Error -> Message(s.message, onRetry = { model.load() })
            is WeatherUiState.Success -> WeatherBody(s.forecast, onDayClick = { index -> selectedIndex = index })
        }

        // Bottom spacing.
        Spacer(Modifier.height(96.dp))
    }
}

@Composable
private fun WeatherBody(
    forecast: WeatherForecast,
    onDayClick: (Int) -> Unit,
) {
    // Remembered so the same formatter is reused across recompositions; the "h a" pattern gives
    // hour labels such as "3 PM", and its locale is fixed at first composition.
    val hourFormat = remember { SimpleDateFormat("h a", Locale.getDefault()) }
    CurrentSummary(forecast.current)

    SectionTitle(stringResource(R.string.weather_highlights))
    TodaysHighlight(forecast.current)

    // Empty daily or hourly lists drop both the section title and its content. The ad card is
    // always placed between them.
    if (forecast.daily.isNotEmpty()) {
        SectionTitle(stringResource(R.string.weather_daily))
        SevenDayRow(forecast.daily, onDayClick)
    }

    // Native ad shown after the 7-Day forecast and before Chance of Rain.
    NativeAdCard(modifier = Modifier.fillMaxWidth().padding(top = 24.dp))

    if (forecast.hourly.isNotEmpty()) {
        SectionTitle(stringResource(R.string.weather_chance_of_rain))
        ChanceOfRainChart(forecast.hourly, hourFormat)
    }
}

// Header of the weather screen: the title row with a location icon and the unit toggle,
// the city search field with its icon, placeholder and progress indicator, and the
// list of search results.
@Composable
private fun WeatherHeader(
    placeName: String?,
    search: CitySearchState,
    onQueryChange: (String) -> Unit,
    onSelect: (Place) -> Unit,
    units: UnitSystem,
    onToggleUnits: () -> Unit,
) {
    // Title + unit toggle row
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.Filled.LocationOn, null, tint = Accent,
            modifier = Modifier.size(20.dp),
        )
        // The weight lets the place name take all width left over by the icon and the unit toggle,
        // pushing the toggle to the right edge. Before a forecast exists, the tab's title string
        // is shown instead.
        Text(
            text = placeName ?: stringResource(R.string.tab_weather),
            style = MaterialTheme.typography.titleMedium,
            color = TextPrimary,
            modifier = Modifier.weight(1f).padding(start = 6.dp),
        )
        UnitToggleButton(units, onToggleUnits)
    }

    Spacer(Modifier.height(12.dp))

    // Search field pill: a rounded CardBg box holding the search icon, the text field and, while a
    // search runs, a small spinner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CardBg, RoundedCornerShape(24.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Search, null, tint = TextSecondary, modifier = Modifier.size(20.dp))
            Box(modifier = Modifier
                .weight(1f).padding(start = 10.dp)) {
                // The placeholder is drawn in the same Box underneath BasicTextField, which has no
                // built-in placeholder. It disappears as soon as the query has any character.
                if (search.query.isEmpty()) {
                    Text(
                        text = stringResource(R.string.weather_search_city),
                        color = TextSecondary,
                        fontSize = 15.sp,
                    )
                }
                // A controlled field: its text is always search.query from the view model, and
                // every edit goes out through onQueryChange, so the field only changes when the
                // view model updates search.
                BasicTextField(
                    value = search.query,
                    onValueChange = onQueryChange,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    textStyle = TextStyle(color = TextPrimary, fontSize = 15.sp),
                    cursorBrush = SolidColor(Accent),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The spinner sits after the weighted text box, so showing it narrows the field
            // instead of overlapping it.
            if (search.searching) {
                CircularProgressIndicator(
                    color = Accent,
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(18.dp),
                )
            }
        }
    }

    // Search results dropdown
    if (search.results.isNotEmpty()) {
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CardBg, RoundedCornerShape(16.dp)),
        ) {
            // Each result becomes one full-width clickable row, and a tap passes that Place to
            // onSelect. The list is rendered only while results is non-empty.
            search.results.forEach { place ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(place) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    Icon(Icons.Filled.LocationOn, null, tint = TextSecondary,
                        modifier = Modifier.size(18.dp))
                    Text(
                        text = place.name,
                        color = TextPrimary,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 10.dp),
                    )
                }
            }
        }
    }
}

// Forwards the chosen place to the header's selection callback.
internal fun selectSearchResult(onSelect: (Place) -> Unit, place: Place) {
    onSelect(place)
}

@Composable
private fun UnitToggleButton(
    system: UnitSystem,
    onToggle: () -> Unit,
) {
    // The label names the system in use, not the one a tap switches to: IMPERIAL shows °F, and
    // every other value shows °C.
    val label = if (system == UnitSystem.IMPERIAL) "°F" else "°C"
    Row(
        modifier = Modifier
            .clickable(onClick = onToggle)
            .background(CardBg, RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = Accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

// Draws the current-conditions summary card: the temperature, its unit,
// the description and the condition icon.
@Composable
private fun CurrentSummary(weather: CurrentWeather) {
    // The big number and the smaller unit label are separate Texts in a top-aligned Row. The
    // unit's top padding lifts it up beside the large digits.
    val unitSystem = LocalUnitSystem.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .background(
                brush = Brush.verticalGradient(listOf(Accent.copy(alpha = 0.30f), Accent.copy(alpha = 0.08f))),
                shape = RoundedCornerShape(28.dp),
            )
            .padding(20.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.Top) {
                    // UnitFormatter returns only the number as text; this code appends the degree
                    // sign, and the unit letter comes from temperatureUnit in the next Text.
                    Text(
                        text = UnitFormatter.temperatureValue(weather.temperatureC, unitSystem) + "°",
                        color = TextPrimary,
                        fontSize = 60.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = UnitFormatter.temperatureUnit(unitSystem),
                        modifier = Modifier.padding(top = 10.dp),
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Text(weather.description, color = TextPrimary, fontWeight = FontWeight.Medium)
            }
            Icon(weatherIcon(weather.condition, weather.isDay), null, Modifier.size(72.dp), tint = TextPrimary)
        }
    }
}

// Today's highlight grid: a column of three rows, each with two equally weighted cards.
@Composable
private fun TodaysHighlight(weather: CurrentWeather) {
    // Built once and handed to the sun card so sunrise and sunset times share one formatter, with
    // labels such as "6:42 AM".
    val unitSystem = LocalUnitSystem.current
    val timeFormat = remember { SimpleDateFormat("h:mm a", Locale.getDefault()) }

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Row 1: Wind + UV
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(title = stringResource(R.string.weather_wind), modifier = Modifier.weight(1f)) {
                Icon(
                    imageVector = Icons.Filled.Air, contentDescription = null,
                    modifier = Modifier.size(28.dp), tint = Accent
                )
                BigValue(UnitFormatter.speedFromMs(weather.windSpeedMs, unitSystem).toString())
                SubText(UnitFormatter.windDirection(weather.windDegrees))
            }
            HighlightCard(title = stringResource(R.string.weather_uv_index), modifier = Modifier.weight(1f)) {
                UvHighlightContent(weather)
            }
        }

        // Row 2: Sun + Humidity
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(title = stringResource(R.string.weather_sun), modifier = Modifier.weight(1f)) {
                SunTimesHighlightContent(weather, timeFormat)
            }
            HighlightCard(title = stringResource(R.string.weather_humidity), modifier = Modifier.weight(1f)) {
                HumidityHighlightContent(weather, unitSystem)
            }
        }

        // Row 3: Visibility + Feels Like
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(title = stringResource(R.string.weather_visibility), modifier = Modifier.weight(1f)) {
                VisibilityHighlightContent(weather, unitSystem)
            }
            HighlightCard(title = stringResource(R.string.weather_feels_like), modifier = Modifier.weight(1f)) {
                TemperatureHighlightContent(weather, unitSystem)
            }
        }
    }
}

// ---------- Highlight Cards ----------

@Composable
private fun HighlightCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Read on every composition so the shape and colour stay in step with the light-skin switch
    // that CardBg follows.
    val ext = LocalAppExtended.current
    Card(
        modifier = modifier,
        shape = ext.cardShapeLarge,
        colors = CardDefaults.cardColors(containerColor = ext.surfaceContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // SpaceBetween keeps the title at the top and sends the remaining space to the content
        // column, which centres its own children vertically.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(14.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                content = content,
            )
        }
    }
}

@Composable
private fun BigValue(value: String) {
    // Single-line and ellipsized so that long values, such as a distance with its unit, stay one
    // line inside a half-width highlight card.
    Text(
        text = value,
        style = MaterialTheme.typography.headlineMedium,
        fontWeight = FontWeight.W700,
        color = MaterialTheme.colorScheme.onSurface,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun SubText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun ColumnScope.TemperatureHighlightContent(current: CurrentWeather, units: UnitSystem) {
    Icon(
        imageVector = weatherIcon(current.condition, current.isDay),
        contentDescription = null,
        tint = Accent,
        modifier = Modifier.size(28.dp),
    )
    BigValue("${UnitFormatter.temperatureValue(current.feelsLikeC, units)}°")
    // Compares the Celsius values directly, so the 1-degree threshold in feelsLikeNote is in
    // Celsius whichever unit system is shown.
    SubText(feelsLikeNote(current.feelsLikeC, current.temperatureC))
}

@Composable
private fun ColumnScope.VisibilityHighlightContent(current: CurrentWeather, units: UnitSystem) {
    Icon(
        imageVector = Icons.Filled.Visibility,
        contentDescription = null,
        tint = Accent,
        modifier = Modifier.size(28.dp),
    )
    // UnitFormatter turns the metre value into text in the chosen unit system. The
    // clear-or-reduced note below is still decided on raw metres.
    BigValue(UnitFormatter.distance(current.visibilityMeters, units))
    // 10 km or more counts as clear visibility
    SubText(
        stringResource(
            if (current.visibilityMeters >= 10_000) R.string.weather_vis_clear else R.string.weather_vis_reduced,
        ),
    )
}

@Composable
private fun ColumnScope.HumidityHighlightContent(current: CurrentWeather, units: UnitSystem) {
    Icon(
        imageVector = Icons.Filled.Air,
        contentDescription = null,
        tint = Accent,
        modifier = Modifier.size(28.dp),
    )
    // Humidity is shown as a raw percentage with no unit conversion; only the dew point in the sub
    // text follows the unit system.
    BigValue("${current.humidityPercent}%")
    SubText(stringResource(R.string.weather_dew_point, current.dewPointDisplay(units)))
}

@Composable
private fun ColumnScope.SunTimesHighlightContent(
    current: CurrentWeather,
    timeFormat: SimpleDateFormat,
) {
    // The arc gets the raw epoch seconds and works out the sun's position itself; the two labels
    // below sit under its left and right ends.
    SunArc(current.sunriseEpoch, current.sunsetEpoch)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Epoch values are in seconds; Date expects milliseconds
        SubText(timeFormat.format(Date(current.sunriseEpoch * 1000L)))
        // SpaceBetween places sunrise under the arc's left end and sunset under its right end.
        SubText(timeFormat.format(Date(current.sunsetEpoch * 1000L)))
    }
}

@Composable
private fun ColumnScope.UvHighlightContent(current: CurrentWeather) {
    // The local copy is what lets the null check smart-cast uvIndex to a non-null Double for the
    // gauge and the category lookup.
    val uvIndex = current.uvIndex
    if (uvIndex != null) {
        UvGauge(uvIndex)
        // The same UvCategory.fromIndex result drives the label here and the gauge colour inside
        // UvGauge.
        val category = UvCategory.fromIndex(uvIndex)
        SubText(category.label)
    } else {
        BigValue("—")
    }
}

@Composable
private fun UvGauge(value: Double, modifier: Modifier = Modifier) {
    // Track and TextPrimary are composable getters, so they are read here into plain values before
    // the Canvas draw lambda, which is not a composable context.
    val color = uvColor(UvCategory.fromIndex(value))
    val track = Track
    val textColor = TextPrimary
    Box(modifier.fillMaxWidth().height(84.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(84.dp)) {
            // Both arcs are inset by half the stroke width, so the stroke's outer edge stays
            // inside the 84 dp canvas instead of being clipped.
            val strokePx = 10.dp.toPx()
            val inset = strokePx / 2f
            // In Compose's drawArc, angles run clockwise from the 3 o'clock direction. Starting at
            // 135 degrees and sweeping 270 leaves a 90-degree gap centred at the bottom.
            val startAngle = 135f
            val sweep = 270f
            val arcTL = Offset(inset, inset)
            val arcSize = Size(size.width - strokePx, size.height - strokePx)
            drawArc(
                track, startAngle, sweep, false, arcTL, arcSize,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
            // A UV index of 11 or more fills the whole gauge.
            val frac = (value / 11.0).coerceIn(0.0, 1.0).toFloat()
            // The value arc reuses the track's start, bounds and stroke, so it lies exactly over
            // the track. For example, UV 5.5 gives frac 0.5 and a 135-degree sweep, while UV 13 is
            // clamped to the full 270.
            drawArc(
                color, startAngle, sweep * frac, false, arcTL, arcSize,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
        }
        Text("%.1f".format(value), color = textColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun SunArc(sunrise: Long, sunset: Long, modifier: Modifier = Modifier) {
    // Now is taken once, in epoch seconds, and remembered, so the sun's position stays frozen for
    // as long as this composable stays in the composition; it does not move while the screen stays
    // open.
    val now = remember { System.currentTimeMillis() / 1000L }
    val sunColor = MaterialTheme.colorScheme.tertiary
    val track = Track
    Box(modifier.fillMaxWidth().height(72.dp), contentAlignment = Alignment.TopStart) {
        Canvas(Modifier.fillMaxSize()) {
            val strokePx = 5.dp.toPx()
            // The oval is width - stroke wide and twice the height - stroke tall, with its
            // top-left placed so its centre sits at (cx, arcBottom). Drawing only its upper half
            // then fills the canvas height as a dome.
            val r = (size.width - strokePx) / 2f
            val ry = size.height - strokePx
            val cx = size.width / 2f
            val arcBottom = size.height - strokePx / 2f
            val arcTL = Offset(strokePx / 2f, arcBottom - ry)
            val arcSz = Size(r * 2f, ry * 2f)
            drawArc(
                track, 180f, 180f, false, arcTL, arcSz,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
            // Example: sunrise at 6:00 and sunset at 18:00 with now at 12:00 gives 0.5. Before
            // sunrise the value clamps to 0 and after sunset to 1. When sunset is not after
            // sunrise, the progress stays 0, which also avoids dividing by zero or a negative
            // span.
            val progress = if (sunset > sunrise)
                ((now - sunrise).toFloat() / (sunset - sunrise)).coerceIn(0f, 1f)
            else 0f
            // The filled arc runs from 180 degrees (the left end) clockwise over the top, up to
            // 180 degrees at full progress.
            val filled = progress * 180f
            drawArc(
                sunColor, 180f, filled, false, arcTL, arcSz,
                style = Stroke(strokePx, cap = StrokeCap.Round),
            )
            // The dot is placed on the same ellipse at angle 180 + filled. With progress 0.5 this
            // is 270 degrees, where cos is 0 and sin is -1, so the dot lands at (cx, arcBottom -
            // ry), the top of the dome.
            val rad = Math.toRadians((filled + 180f).toDouble())
            drawCircle(
                sunColor,
                5.dp.toPx(),
                Offset(cx + r * cos(rad).toFloat(), arcBottom + ry * sin(rad).toFloat()),
            )
        }
    }
}

@Composable
private fun SevenDayRow(daily: List<DailyWeather>, onDayClick: (Int) -> Unit) {
    val unitSystem = LocalUnitSystem.current
    // "EEE" gives a short weekday name, such as "Mon", in the default locale captured at first
    // composition.
    val dateFormat = remember { SimpleDateFormat("EEE", Locale.getDefault()) }

    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are keyed by position, and that index is what onDayClick reports. WeatherScreen
        // looks the index up in the same forecast.daily, so this list must stay in the forecast's
        // order.
        items(daily.size) { index ->
            val day = daily[index]
            Column(
                modifier = Modifier
                    .width(74.dp)
                    .background(CardBg, RoundedCornerShape(20.dp))
                    .clickable { onDayClick(index) }
                    .padding(vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = dateFormat.format(Date(day.epochSeconds * 1000L)),
                    color = TextSecondary,
                    fontSize = 12.sp
                )
                // Daily entries carry no day or night flag, so the day icon is always used; a
                // clear day shows the sun, never the moon.
                Icon(
                    imageVector = weatherIcon(day.condition, true),
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 8.dp).size(28.dp),
                    tint = TextPrimary
                )
                Text(
                    text = UnitFormatter.temperatureValue(day.maxC, unitSystem) + "°",
                    color = TextPrimary,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = UnitFormatter.temperatureValue(day.minC, unitSystem) + "°",
                    color = TextSecondary,
                    fontSize = 12.sp
                )
            }
        }
    }
}

// Day detail screen: a header row with a back button and the date, the
// temperature and condition block, the highlight cards, the native ad and
// the hourly rain chart.
@Composable
private fun WeatherDayDetail(
    weather: DailyWeather,
    placeName: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    val unitSystem = LocalUnitSystem.current
    // "EEEE, d MMM" gives a header such as "Tuesday, 4 Mar"; the hourly chart below uses "h a"
    // labels like the main screen.
    val dateLabel = remember { SimpleDateFormat("EEEE, d MMM", Locale.getDefault()) }
    val timeLabel = remember { SimpleDateFormat("h a", Locale.getDefault()) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(BgTop, BgBottom)))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Uses the shared back icon lambda as the IconButton's content and calls onBack, the
            // same action as the system back handled in WeatherScreen.
            IconButton(onClick = onBack, content = weatherBackIcon)
            Text(
                dateLabel.format(Date(weather.epochSeconds * 1000)),
                color = TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Spacer(Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(Accent.copy(alpha = 0.3f), Accent.copy(alpha = 0.08f)),
                    ),
                    RoundedCornerShape(28.dp),
                )
                .padding(20.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // Shows max over min for the day, each converted separately, for example "24°
                    // / 15°".
                    Text(
                        "${UnitFormatter.temperatureValue(weather.maxC, unitSystem)}° / " +
                            "${UnitFormatter.temperatureValue(weather.minC, unitSystem)}°",
                        color = TextPrimary,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(weather.description, color = TextPrimary)
                    Text(placeName, color = TextSecondary, fontSize = 12.sp)
                }
                Icon(
                    weatherIcon(weather.condition, true),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = TextPrimary,
                )
            }
        }

        SectionTitle(stringResource(R.string.weather_highlights))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(stringResource(R.string.weather_humidity), Modifier.weight(1f)) {
                HumidityCell(weather)
            }
            HighlightCard(stringResource(R.string.weather_wind), Modifier.weight(1f)) {
                WindCell(weather, unitSystem)
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HighlightCard(stringResource(R.string.weather_uv_index), Modifier.weight(1f)) {
                UvIndexCell(weather)
            }
            HighlightCard(stringResource(R.string.weather_chance_of_rain), Modifier.weight(1f)) {
                RainCell(weather)
            }
        }

        NativeAdCard(modifier = Modifier.fillMaxWidth().padding(top = 24.dp))

        // Days with no hourly entries leave out both the hourly title and the chart.
        if (weather.hours.isNotEmpty()) {
            SectionTitle(stringResource(R.string.weather_hourly))
            ChanceOfRainChart(weather.hours, timeLabel)
        }

        Spacer(Modifier.height(96.dp))
    }
}

// Day-detail cells (humidity, wind, UV and rain) and the hourly chance-of-rain chart.
@Composable
private fun ColumnScope.HumidityCell(weather: DailyWeather) {
    // The daily humidity card has only the percentage, with no dew point, because the dew point
    // helper is defined for CurrentWeather only.
    Icon(Icons.Default.Air, null, Modifier.size(28.dp), tint = Accent)
    BigValue("${weather.humidityPercent}%")
}

@Composable
private fun ColumnScope.WindCell(weather: DailyWeather, unitSystem: UnitSystem) {
    Icon(Icons.Default.Air, null, Modifier.size(28.dp), tint = Accent)
    // UnitFormatter supplies the converted speed text, and windDirection turns the wind degrees
    // into the sub label.
    BigValue(UnitFormatter.speedFromMs(weather.windSpeedMs, unitSystem))
    SubText(UnitFormatter.windDirection(weather.windDegrees))
}

@Composable
private fun ColumnScope.UvIndexCell(weather: DailyWeather) {
    // Same layout as the current-conditions UV card: a gauge plus category label when an index
    // exists, otherwise a dash.
    if (weather.uvIndex != null) {
        UvGauge(weather.uvIndex)
        SubText(UvCategory.fromIndex(weather.uvIndex).label)
    } else {
        BigValue("—")
    }
}

@Composable
private fun ColumnScope.RainCell(weather: DailyWeather) {
    Icon(Icons.Default.Umbrella, null, Modifier.size(28.dp), tint = Accent)
    // maxPrecipProbability is treated as a 0 to 1 fraction: 0.375 becomes 37.5, which rounds to
    // "38%".
    BigValue("${(weather.maxPrecipProbability * 100).roundToInt()}%")
}

@Composable
private fun ChanceOfRainChart(hourly: List<HourlyWeather>, hourFmt: SimpleDateFormat) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(CardBg, RoundedCornerShape(20.dp))
            .padding(horizontal = 8.dp, vertical = 16.dp),
    ) {
        // The fixed 150 dp height leaves room for the tallest bar (96 dp) plus the percentage and
        // hour labels. Bottom alignment lines all bars up on a common baseline.
        Row(
            Modifier
                .fillMaxWidth()
                .height(150.dp),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Every hour gets an equal weight, so all entries share the row width and none scroll;
            // the more hours are passed, the narrower each column gets.
            hourly.forEach { hour ->
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "${(hour.precipProbability * 100).roundToInt()}%",
                        color = TextSecondary,
                        fontSize = 10.sp,
                    )
                    Spacer(Modifier.height(4.dp))
                    // Bar height grows with the precipitation probability.
                    Box(
                        Modifier
                            .width(10.dp)
                            .height((6 + hour.precipProbability * 90).dp)
                            .background(Accent, RoundedCornerShape(6.dp))
                    )
                    Spacer(Modifier.height(6.dp))
                    // Hour labels use the caller's formatter, and epoch seconds are scaled to
                    // milliseconds for Date.
                    Text(hourFmt.format(Date(hour.epochSeconds * 1000L)), color = TextSecondary, fontSize = 9.sp)
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    // The top and bottom padding provides the 24 dp gap between sections, since the bodies add no
    // spacing of their own.
    Text(
        text = title,
        color = TextPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = 24.dp, bottom = 10.dp)
    )
}

@Composable
private fun CenteredProgress() {
    // A fixed 200 dp box keeps the spinner centred in a visible area even though the parent column
    // scrolls and has no bounded height.
    Box(
        modifier = Modifier.fillMaxWidth().height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = Accent)
    }
}

@Composable
private fun Message(text: String, onRetry: () -> Unit) {
    // Shared by NoLocation and Error: a cloud icon, the message text centred, and a retry button
    // whose label comes from weatherRetryLabel.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Filled.Cloud,
            contentDescription = null,
            tint = TextSecondary,
            modifier = Modifier.size(48.dp)
        )
        Text(
            text = text,
            color = TextSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 16.dp)
        )
        Button(onClick = onRetry, content = weatherRetryLabel)
    }
}

// ---------------------------------------------------------------------------
// Formatting helpers
// ---------------------------------------------------------------------------
private fun weatherIcon(condition: WeatherCondition, isDay: Boolean): ImageVector = when (condition) {
    // CLEAR is the only condition whose icon depends on isDay; every other case shows the same
    // icon by day and by night.
    WeatherCondition.CLEAR -> if (isDay) Icons.Filled.WbSunny else Icons.Filled.Nightlight
    WeatherCondition.CLOUDS -> Icons.Filled.Cloud
    WeatherCondition.RAIN -> Icons.Filled.Umbrella
    WeatherCondition.DRIZZLE -> Icons.Filled.Grain
    WeatherCondition.THUNDERSTORM -> Icons.Filled.Thunderstorm
    WeatherCondition.SNOW -> Icons.Filled.AcUnit
    WeatherCondition.ATMOSPHERE -> Icons.Filled.Cloud
    // ATMOSPHERE, UNKNOWN and CLOUDS share the cloud icon. The when is exhaustive over the enum,
    // so a new WeatherCondition value stops compilation here until it is mapped.
    WeatherCondition.UNKNOWN -> Icons.Filled.Cloud
}

/**
 * Picks the gauge arc colour from the category that UvCategory.fromIndex returns, rising from
 * green for LOW to purple for EXTREME.
 */
private fun uvColor(category: UvCategory): Color = when (category) {
    UvCategory.LOW -> Color(0xFF7ED957)
    UvCategory.MODERATE -> Color(0xFFFFD93D)
    UvCategory.HIGH -> Color(0xFFFF9F1C)
    UvCategory.VERY_HIGH -> Color(0xFFFF5C5C)
    UvCategory.EXTREME -> Color(0xFFB388FF)
}

/**
 * Computes the dew point from the current Celsius temperature and relative humidity, then formats
 * it in the chosen unit system with a degree sign.
 */
internal fun CurrentWeather.dewPointDisplay(units: UnitSystem): String {
    // Magnus approximation.
    val h = humidityPercent.coerceIn(1, 100) / 100.0
    val a = 17.27
    val b = 237.7
    // Worked example: 20 °C at 50% gives ln(0.5) = -0.693 plus 17.27*20/257.7 = 1.340, so alpha is
    // about 0.647.
    val alpha = ln(h) + (a * temperatureC) / (b + temperatureC)
    // Continuing the example: 237.7*0.647 / (17.27 - 0.647) gives about 9.3 °C, which is then
    // converted for display.
    val dewC = (b * alpha) / (a - alpha)
    return "${UnitFormatter.temperatureValue(dewC, units)}°"
}

/**
 * Inputs are in Celsius, and a gap of 1 degree or more either way picks a note. For example, feels
 * 22.4 against 21.0 gives "Feels warmer", while 21.5 against 21.0 gives "Close to actual".
 */
private fun feelsLikeNote(feels: Double, actual: Double): String = when {
    feels - actual >= 1.0 -> "Feels warmer"
    actual - feels >= 1.0 -> "Feels cooler"
    else -> "Close to actual"
}
