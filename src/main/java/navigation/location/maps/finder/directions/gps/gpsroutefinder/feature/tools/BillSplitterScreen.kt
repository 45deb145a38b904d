/*
 * Lets the user enter a bill amount, choose a tip percentage and a head count, then shows the tip,
 * the total and each person's share. BillSplitterScreen keeps the three inputs as remembered
 * Compose state and recomputes every derived amount on each recomposition, so results follow input
 * with no separate calculate step. The text field filters keystrokes, while the chips and stepper
 * buttons write state directly. The result card formats the derived values, using SummaryRow for
 * the tip and total lines. Colours come from the MaterialTheme scheme in the dark skin and from a
 * fixed palette in the light skin.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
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
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

/**
 * Percentages offered as chips; the initial tipPercent of 15 is in this list, so one chip starts
 * out selected.
 */
private val TIP_OPTIONS = listOf(0, 10, 15, 18, 20)

@Composable
fun BillSplitterScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Kept as raw text rather than a number so partial entries such as "12." survive between
    // keystrokes; it is parsed further down.
    var billAmount by remember { mutableStateOf("") }
    // Starts at a 15% tip and 2 people; the minus button keeps peopleCount at 1 or more, and the
    // plus button has no upper bound.
    var tipPercent by remember { mutableIntStateOf(15) }
    var peopleCount by remember { mutableIntStateOf(2) }
    val analytics = LocalAnalytics.current

    // LocalUseLightSkin is inverted here, so true in this flag means the theme's colour scheme is
    // used.
    val isDarkSkin = !LocalUseLightSkin.current

    // Fixed palette used by the light skin
    val chipSelectedColor = Color(0xFF6184F8)
    val lightContainer = Color(0xFFD3E3FD)
    val lightOnContainer = Color(0xFF00325C)

    // Each of these three colours takes the theme colour in the dark skin and the fixed light
    // palette otherwise.
    val backgroundColor = if (isDarkSkin) MaterialTheme.colorScheme.background else Color.White
    val containerColor = if (isDarkSkin) MaterialTheme.colorScheme.primaryContainer else lightContainer
    val onContainerColor = if (isDarkSkin) MaterialTheme.colorScheme.onPrimaryContainer else lightOnContainer

    // Text that does not parse, including an empty field, counts as 0.0, so every result shows
    // 0.00 instead of failing.
    val amount = billAmount.toDoubleOrNull() ?: 0.0
    // The Double is multiplied before dividing, so there is no integer truncation; for example
    // 80.00 at 15% gives a tip of 12.0, a total of 92.0 and 46.0 each for 2 people.
    val tipAmount = amount * tipPercent / 100
    val total = amount + tipAmount
    // The guard prevents division by zero; because the stepper never goes below 1, the 0.0 branch
    // is not reached from this screen.
    val perPerson = if (peopleCount > 0) total / peopleCount else 0.0

    ToolScaffold(
        title = stringResource(R.string.tools_bill),
        onBack = onBack,
        modifier = modifier,
        containerColor = backgroundColor,
        icon = { Icon(Icons.Filled.Receipt, contentDescription = null) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Bill amount
            Text(
                text = stringResource(R.string.bill_amount),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            OutlinedTextField(
                value = billAmount,
                onValueChange = { input ->
                    if (input.isEmpty() || input.matches(Regex("^\\d*\\.?\\d{0,2}$"))) {
                        // Only input that passes the filter is stored, so a rejected keystroke
                        // leaves the previous text. The pattern allows digits, at most one dot and
                        // up to two digits after it: ".5" and "12.3" are accepted, while "12.345"
                        // and "1a" are not.
                        billAmount = input
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textStyle = MaterialTheme.typography.headlineSmall,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )

            // Tip selector
            Text(
                text = stringResource(R.string.bill_tip),
                modifier = Modifier.padding(top = 24.dp),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Selection is equality with tipPercent, so exactly one chip is highlighted while
                // the value comes from this list.
                TIP_OPTIONS.forEach { tip ->
                    val selected = tipPercent == tip
                    // The analytics event fires on every tap, including a tap on the chip that is
                    // already selected, and it sends only the tip as a string, not the amount or
                    // head count.
                    FilterChip(
                        selected = selected,
                        onClick = {
                            tipPercent = tip
                            analytics.event("bill_split_calculated", mapOf("tip" to tip.toString()))
                        },
                        label = { Text("$tip%") },
                        colors =
                            if (isDarkSkin) {
                                // The dark skin keeps the default chip colours; the light skin
                                // overrides only the selected container and label colours.
                                FilterChipDefaults.filterChipColors()
                            } else {
                                FilterChipDefaults.filterChipColors(
                                    selectedContainerColor = chipSelectedColor,
                                    selectedLabelColor = Color.White,
                                )
                            },
                    )
                }
            }

            // People stepper
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.bill_people),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both stepper buttons share this colour set so they match.
                    val stepperColors =
                        if (isDarkSkin) {
                            IconButtonDefaults.filledTonalIconButtonColors()
                        } else {
                            IconButtonDefaults.filledTonalIconButtonColors(
                                containerColor = lightContainer,
                                contentColor = lightOnContainer,
                            )
                        }
                    // The button is disabled at 1, and onClick checks the same bound again, so
                    // peopleCount never reaches 0.
                    FilledTonalIconButton(
                        onClick = { if (peopleCount > 1) peopleCount -= 1 },
                        enabled = peopleCount > 1,
                        colors = stepperColors,
                    ) { Icon(Icons.Filled.Remove, contentDescription = null) }
                    Text(
                        text = peopleCount.toString(),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    FilledTonalIconButton(
                        onClick = { peopleCount += 1 },
                        colors = stepperColors,
                    ) { Icon(Icons.Filled.Add, contentDescription = null) }
                }
            }

            // Result card
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp),
                shape = RoundedCornerShape(20.dp),
                color = containerColor,
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    Text(
                        text = stringResource(R.string.bill_per_person),
                        style = MaterialTheme.typography.titleMedium,
                        color = onContainerColor,
                    )
                    // "%,.2f" formats with the default locale's grouping and two decimals; for
                    // example 1234.5 becomes "1,234.50" in an English locale.
                    Text(
                        text = "%,.2f".format(perPerson),
                        fontSize = 44.sp,
                        fontWeight = FontWeight.Bold,
                        color = onContainerColor,
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 12.dp),
                        color = onContainerColor.copy(alpha = 0.2f),
                    )
                    // The tip and total use the same format as the per-person figure, so all three
                    // results round to two decimals.
                    SummaryRow(
                        stringResource(R.string.bill_tip_amount),
                        "%,.2f".format(tipAmount),
                        onContainerColor,
                    )
                    SummaryRow(
                        stringResource(R.string.bill_total),
                        "%,.2f".format(total),
                        onContainerColor,
                    )
                }
            }
        }
    }
}

/**
 * Places the label at the start and the value at the end of a full-width row, both drawn in
 * contentColor so they match the card's container colour.
 */
@Composable
private fun SummaryRow(
    label: String,
    value: String,
    contentColor: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyLarge,
            color = contentColor,
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.SemiBold,
            color = contentColor,
        )
    }
}
