/*
 * Renders a currency converter whose values all come from the ViewModel's uiState and whose user
 * actions all go back to the ViewModel. While its lifecycle is active, the screen collects that
 * state. From it, the screen reads the amount, the from and to currencies, the converted sum, the
 * unit rate, the update time and the refreshing flag; it holds no conversion logic of its own.
 * Each callback is an object built from the ViewModel by a function such as RefreshFunction or
 * SwapFunction, remembered per ViewModel instance. CurrencyPicker is a dropdown that reports the
 * chosen currency as its code string.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.AdaptiveBannerAd

/**
 * Currency converter over the bundled currencies: the result follows the amount and the pair at
 * once; Convert and the refresh action fetch live rates, and without them the bundled rates stay.
 */
@Composable
fun CurrencyConverterScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CurrencyViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // state is gathered while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The refresh handler is built with remember(viewModel), so recompositions reuse one handler
    // until the ViewModel changes. The button is disabled while refreshing, so it cannot start
    // another refresh while one is running.
    ToolScaffold(
        title = stringResource(R.string.tools_currency),
        onBack = onBack,
        modifier = modifier,
        actions = {
            IconButton(onClick = remember(viewModel) { RefreshFunction(viewModel) }, enabled = !state.refreshing) {
                // A small spinner takes the icon's place for as long as the refreshing flag is
                // set.
                if (state.refreshing) {
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.currency_refresh))
                }
            }
        },
        bottomBar = { AdaptiveBannerAd() },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
        ) {
            Text(
                stringResource(R.string.currency_amount),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The field shows state.amount rather than a local copy, so typed text appears only
            // once the ViewModel stores it. KeyboardType.Decimal only picks the keyboard layout;
            // the text is passed on as typed.
            OutlinedTextField(
                value = state.amount,
                onValueChange = remember(viewModel) { AmountChangeFunction(viewModel) },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                textStyle = MaterialTheme.typography.headlineSmall,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
            // Bottom alignment keeps the swap button level with the picker boxes rather than with
            // the labels above them.
            Row(Modifier.fillMaxWidth().padding(top = 20.dp), verticalAlignment = Alignment.Bottom) {
                // Both pickers list the same state.currencies and report a code string; selected
                // is the Currency object the state currently holds for that side.
                CurrencyPicker(
                    label = stringResource(R.string.currency_from),
                    selected = state.from,
                    currencies = state.currencies,
                    onSelect = remember(viewModel) { SetFromFunction(viewModel) },
                    modifier = Modifier.weight(1f),
                )
                // Swapping is left to the ViewModel; both pickers redraw from the new from and to
                // values in state.
                IconButton(onClick = remember(viewModel) { SwapFunction(viewModel) }, modifier = Modifier.padding(horizontal = 8.dp)) {
                    Icon(Icons.Filled.SwapHoriz, contentDescription = stringResource(R.string.currency_swap))
                }
                CurrencyPicker(
                    label = stringResource(R.string.currency_to),
                    selected = state.to,
                    currencies = state.currencies,
                    onSelect = remember(viewModel) { SetToFunction(viewModel) },
                    modifier = Modifier.weight(1f),
                )
            }
            Button(onClick = remember(viewModel) { ConvertFunction(viewModel) }, modifier = Modifier.fillMaxWidth().padding(top = 20.dp)) {
                Text(text = stringResource(R.string.currency_convert))
            }
            Surface(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
            ) {
                Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // %,.2f uses the default locale's grouping separator and two decimals. For
                    // example, 1234.5 with toCode "EUR" reads "1,234.50 EUR" in an English locale.
                    Text(
                        "%,.2f %s".format(state.converted, state.toCode),
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                    // The unit rate is formatted to four decimals, so 0.92134 shows as 0.9213. It
                    // fills the string resource together with both codes.
                    Text(
                        stringResource(R.string.currency_rate, state.fromCode, "%.4f".format(state.unitRate), state.toCode),
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                    // No update time means no live table arrived yet: the bundled rates are shown.
                    Text(
                        state.updatedUtc?.let { stringResource(R.string.currency_updated, it) }
                            ?: stringResource(R.string.currency_offline_rates),
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }
            }
        }
    }
}

/**
 * Dropdown for one side of the pair. Tapping the box opens a menu of all given currencies; picking
 * one passes its code to onSelect and closes the menu.
 */
@Composable
private fun CurrencyPicker(
    label: String,
    selected: Currency,
    currencies: List<Currency>,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Open state is private to each picker, so the from and to menus open and close independently.
    // Because plain remember is used, it is not kept across configuration changes.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier) {
        Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The Box makes the DropdownMenu anchor to the tapped surface.
        Box {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp).clickable { expanded = true },
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surfaceVariant,
            ) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Shows the flag and code of the currently selected currency.
                    Text(
                        "${selected.flag} ${selected.code}",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                }
            }
            // Tapping outside dismisses the menu and leaves the selection unchanged.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Items follow the list's order, and each shows flag, code and name. A click calls
                // onSelect before closing the menu.
                currencies.forEach { currency ->
                    DropdownMenuItem(
                        text = { Text("${currency.flag} ${currency.code} · ${currency.name}") },
                        onClick = {
                            onSelect(currency.code)
                            expanded = false
                        },
                    )
                }
            }
        }
    }
}
