/*
 * Renders a unit converter whose state is four remembered values inside UnitConverterScreen: a
 * category index, the from and to unit indexes, and the raw amount text. On every recomposition
 * the text is parsed, units are picked from the static CATEGORIES table, and convert computes the
 * result, which formatResult shapes for display. Linear categories multiply into a base unit and
 * divide by the target unit's factor, while the temperature category ignores factors and goes
 * through Celsius by matching unit names. UnitSelector keeps only its own open or closed state and
 * reports a chosen position back, so the parent must keep both indexes valid for the current
 * category's unit list.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

/**
 * Unit converter: multiple categories (length, weight, temperature, volume,
 * area, speed). Linear categories convert via a canonical factor on one base
 * unit; temperature uses the affine Celsius transform.
 */
@Composable
fun UnitConverterScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once here; it is used only when a category chip is tapped.
    val analytics = LocalAnalytics.current

    // All three indexes point into CATEGORIES and category.units; defaults of 0, 0 and 1 open the
    // screen on Length, converting Kilometre to Metre.
    var categoryIndex by remember { mutableIntStateOf(0) }
    var fromIndex by remember { mutableIntStateOf(0) }
    var toIndex by remember { mutableIntStateOf(1) }
    // Kept as raw text rather than a number so that partial input such as "-" or "." survives
    // while the user is typing.
    var amountText by remember { mutableStateOf("1") }

    val category = CATEGORIES[categoryIndex]
    val fromUnit = category.units[fromIndex]
    val toUnit = category.units[toIndex]
    // Text that does not parse, such as "", "-" or ".", becomes 0.0, so the result card shows 0
    // instead of failing.
    val amount = amountText.toDoubleOrNull() ?: 0.0
    // Recomputed on each recomposition from the current state; nothing is cached.
    val result = convert(amount, fromUnit, toUnit, category)

    // When the light skin is active, surfaces use fixed light colours;
    // otherwise the theme's colour scheme applies.
    val isDark = !LocalUseLightSkin.current
    // Used only under the light skin, for selected chip colours and the swap icon tint.
    val blue = Color(0xFF6184F8)
    val backgroundColor = if (isDark) MaterialTheme.colorScheme.background else Color.White
    val brand = if (isDark) MaterialTheme.colorScheme.primaryContainer else Color(0xFFD3E3FD)
    val onBrand = if (isDark) MaterialTheme.colorScheme.onPrimaryContainer else Color(0xFF00325C)

    ToolScaffold(
        title = stringResource(R.string.tools_unit_converter),
        onBack = onBack,
        containerColor = backgroundColor,
        modifier = modifier,
        actions = {},
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
        ) {
            // Category tabs
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Tapping a chip resets both unit indexes, because unit lists differ in size: a
                // toIndex of 8 left over from Length would overrun Temperature's three units.
                // toIndex falls back to 0 only for a single-unit category.
                items(CATEGORIES.size) { index ->
                    FilterChip(
                        selected = categoryIndex == index,
                        onClick = {
                            categoryIndex = index
                            fromIndex = 0
                            toIndex = if (CATEGORIES[index].units.size > 1) 1 else 0
                            analytics.event(
                                "unit_category_selected",
                                mapOf("category" to CATEGORIES[index].label),
                            )
                        },
                        label = { Text(CATEGORIES[index].label) },
                        colors = if (isDark) {
                            // With the dark skin the chips keep the theme's default colours.
                            FilterChipDefaults.filterChipColors()
                        } else {
                            FilterChipDefaults.filterChipColors(
                                selectedContainerColor = blue,
                                selectedLabelColor = Color.White,
                            )
                        },
                    )
                }
            }

            Text(
                text = stringResource(R.string.currency_amount),
                modifier = Modifier.padding(top = 24.dp),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The filter accepts an optional leading minus, digits and at most one dot, so "-.5"
            // is kept. Rejected input such as "1.2.3" leaves amountText unchanged, and the field
            // keeps showing the old text.
            OutlinedTextField(
                value = amountText,
                onValueChange = { input ->
                    if (input.isEmpty() || input.matches(Regex("^-?\\d*\\.?\\d*$"))) amountText = input
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textStyle = MaterialTheme.typography.headlineSmall,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // The selector reports a position in category.units, which is stored directly.
                // From and to may be the same unit, which gives an identity conversion.
                UnitSelector(
                    label = stringResource(R.string.currency_from),
                    selected = fromUnit,
                    units = category.units,
                    onSelect = { fromIndex = it },
                    isDark = isDark,
                    modifier = Modifier.weight(1f),
                )
                // Swapping exchanges only the indexes; the amount stays the same, so the card then
                // shows the reverse conversion of the same number.
                IconButton(
                    onClick = {
                        val tmp = fromIndex
                        fromIndex = toIndex
                        toIndex = tmp
                    },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                ) {
                    Icon(
                        imageVector = Icons.Filled.SwapHoriz,
                        contentDescription = stringResource(R.string.currency_swap),
                        tint = if (isDark) MaterialTheme.colorScheme.primary else blue,
                    )
                }
                UnitSelector(
                    label = stringResource(R.string.currency_to),
                    selected = toUnit,
                    units = category.units,
                    onSelect = { toIndex = it },
                    isDark = isDark,
                    modifier = Modifier.weight(1f),
                )
            }

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp),
                shape = RoundedCornerShape(20.dp),
                color = brand,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Echoes the parsed amount, not the raw text, so an empty field reads "0
                    // Kilometre".
                    Text(
                        text = "${formatResult(amount)} ${fromUnit.name}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = onBrand,
                    )
                    Text(
                        text = formatResult(result),
                        modifier = Modifier.padding(top = 4.dp),
                        fontSize = 44.sp,
                        fontWeight = FontWeight.Bold,
                        color = onBrand,
                    )
                    Text(
                        text = toUnit.name,
                        style = MaterialTheme.typography.titleMedium,
                        color = onBrand,
                    )
                }
            }
        }
    }
}

@Composable
private fun UnitSelector(
    label: String,
    selected: ConvUnit,
    units: List<ConvUnit>,
    onSelect: (Int) -> Unit,
    isDark: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each selector holds its own expanded flag, so the two dropdowns open and close
    // independently.
    var expanded by remember { mutableStateOf(false) }
    val tonal = if (isDark) MaterialTheme.colorScheme.surfaceVariant else Color(0xFFF5F1F0)
    Column(modifier = modifier) {
        Text(
            label,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The Box makes the surface the anchor for the DropdownMenu, so the menu opens next to the
        // tapped field.
        Box {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .clickable { expanded = true },
                shape = RoundedCornerShape(12.dp),
                color = tonal,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = selected.name,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Icon(Icons.Filled.ArrowDropDown, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Indexes come from the same list the parent passed in, so each index maps
                // straight back to category.units. Choosing an item also closes the menu.
                units.forEachIndexed { index, unit ->
                    DropdownMenuItem(
                        text = { Text(unit.name) },
                        onClick = {
                            onSelect(index)
                            expanded = false
                        },
                    )
                }
            }
        }
    }
}

/**
 * Linear path: 2 Mile to Kilometre gives 2 × 1609.344 = 3218.688 metres, then ÷ 1000 = 3.218688.
 * Temperature path: 212 Fahrenheit to Kelvin gives (212 − 32) × 5 / 9 = 100 °C, then + 273.15 =
 * 373.15. Any name other than Fahrenheit or Kelvin is treated as Celsius on both sides, so
 * temperature units are told apart only by their names.
 */
private fun convert(amount: Double, from: ConvUnit, to: ConvUnit, category: ConvCategory): Double {
    if (!category.isTemperature) {
        val base = amount * from.factorToBase
        return base / to.factorToBase
    }
    // Temperature: convert through Celsius using affine transform.
    val celsius = when (from.name) {
        "Fahrenheit" -> (amount - 32) * 5.0 / 9.0
        "Kelvin" -> amount - 273.15
        else -> amount
    }
    // The inverse of the step above is applied for the target unit, with Celsius passing through
    // unchanged.
    return when (to.name) {
        "Fahrenheit" -> celsius * 9.0 / 5.0 + 32
        "Kelvin" -> celsius + 273.15
        else -> celsius
    }
}

/**
 * The early return also catches −0.0, because IEEE comparison treats it as equal to 0.0.
 */
private fun formatResult(value: Double): String {
    if (value == 0.0) return "0"
    // Fixed six decimals with trailing zeros and then a bare dot trimmed: 2.5 becomes "2.500000"
    // and then "2.5", 3.0 becomes "3", and 1/3 becomes "0.333333".
    val rounded = "%.6f".format(value).trimEnd('0').trimEnd('.')
    // Very large or very small magnitudes switch to four significant digits, so 0.00001 shows as
    // "1.000e-05" instead of being cut to "0.00001" by the six-decimal form.
    return if (abs(value) >= 1e12 || (abs(value) < 1e-4 && value != 0.0)) {
        "%.4g".format(value)
    } else rounded
}

/**
 * factorToBase is how many base units one of this unit holds. The bases are the metre for Length,
 * the gram for Weight, the litre for Volume, the square metre for Area and metre/sec for Speed.
 * Temperature units carry 1.0, which convert never reads.
 */
private data class ConvUnit(val name: String, val factorToBase: Double)
/**
 * isTemperature switches convert from factor arithmetic to the name-based Celsius path.
 */
private data class ConvCategory(
    val label: String,
    val units: List<ConvUnit>,
    val isTemperature: Boolean = false,
)

/**
 * List order sets chip order and the indexes held in state; the first category and its first two
 * units set what the screen shows at start. The temperature unit names here must match the strings
 * that convert compares against.
 */
private val CATEGORIES = listOf(
    ConvCategory(
        "Length", listOf(
            ConvUnit("Kilometre", 1000.0),
            ConvUnit("Metre", 1.0),
            ConvUnit("Centimetre", 0.01),
            ConvUnit("Millimetre", 0.001),
            ConvUnit("Mile", 1609.344),
            ConvUnit("Yard", 0.9144),
            ConvUnit("Foot", 0.3048),
            ConvUnit("Inch", 0.0254),
            ConvUnit("Nautical mile", 1852.0),
        ),
    ),
    ConvCategory(
        "Weight", listOf(
            ConvUnit("Tonne", 1_000_000.0),
            ConvUnit("Kilogram", 1000.0),
            ConvUnit("Gram", 1.0),
            ConvUnit("Milligram", 0.001),
            ConvUnit("Pound", 453.59237),
            ConvUnit("Ounce", 28.349523125),
            ConvUnit("Stone", 6350.29318),
        ),
    ),
    ConvCategory(
        "Temperature", listOf(
            ConvUnit("Celsius", 1.0),
            ConvUnit("Fahrenheit", 1.0),
            ConvUnit("Kelvin", 1.0),
        ),
        isTemperature = true,
    ),
    ConvCategory(
        "Volume", listOf(
            ConvUnit("Litre", 1.0),
            ConvUnit("Millilitre", 0.001),
            ConvUnit("Cubic metre", 1000.0),
            ConvUnit("Gallon (US)", 3.785411784),
            ConvUnit("Quart (US)", 0.946352946),
            ConvUnit("Pint (US)", 0.473176473),
            ConvUnit("Cup (US)", 0.2365882365),
            ConvUnit("Fluid oz (US)", 0.0295735295625),
        ),
    ),
    ConvCategory(
        "Area", listOf(
            ConvUnit("Square metre", 1.0),
            ConvUnit("Square kilometre", 1_000_000.0),
            ConvUnit("Square centimetre", 0.0001),
            ConvUnit("Hectare", 10_000.0),
            ConvUnit("Square mile", 2_589_988.110336),
            ConvUnit("Acre", 4046.8564224),
            ConvUnit("Square foot", 0.09290304),
            ConvUnit("Square yard", 0.83612736),
        ),
    ),
    ConvCategory(
        "Speed", listOf(
            ConvUnit("Metre/sec", 1.0),
            ConvUnit("Km/h", 0.277777778),
            ConvUnit("Mph", 0.44704),
            ConvUnit("Knot", 0.514444444),
            ConvUnit("Foot/sec", 0.3048),
        ),
    ),
)
