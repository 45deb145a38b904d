/*
 * Tests CurrencyViewModel three ways. It fetches live rates from the local server rule and checks
 * that they replace the bundled ones. It also uses a client whose every request fails, and it
 * computes conversions directly on CurrencyUiState without a view model.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.SerializationModule
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyViewModelTest {
    @get:Rule val server = LocalServerRule()

    /**
     * Defaults to the app's OkHttp client; the offline test passes a failing one in its place.
     */
    private fun viewModel(client: OkHttpClient = NetworkModule.provideOkHttpClient()) =
        CurrencyViewModel(client, SerializationModule.provideJson(), TravelAnalytics(app), Dispatchers.IO)

    @Test
    fun liveRatesReplaceTheBundledOnesAndConvertTheTypedAmount() {
        val vm = viewModel()
        // Waits until a refresh has finished and recorded a timestamp.
        awaitMain { vm.uiState.value.takeIf { it.updatedUtc != null && !it.refreshing } }
        vm.onAmountChange("10")
        vm.setTo("EUR")
        vm.convert()
        val state = vm.uiState.value
        // The timestamp is kept as GMT text.
        assertTrue(state.updatedUtc!!.endsWith("GMT"))
        // 10 × 0.9215 = 9.215.
        assertEquals(9.215, state.converted, 1e-9) // the server's table says 0.9215 EUR per USD
        // Currencies in the server table but not among the bundled ones are dropped.
        assertEquals(BUNDLED_RATES.keys, state.rates.keys) // only the bundled currencies are taken
    }

    @Test
    fun offlineTheBundledRatesStay() {
        // The interceptor throws IOException on every request, so no refresh can succeed.
        val vm = viewModel(OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build())
        awaitMain { vm.uiState.value.takeIf { !it.refreshing } }
        // After swapping, one unit is converted from INR to USD, giving 1 / 83.1.
        vm.swap() // INR -> USD
        val state = vm.uiState.value
        // No refresh succeeded, so there is no timestamp.
        assertNull(state.updatedUtc)
        assertEquals(BUNDLED_RATES, state.rates)
        assertEquals(1 / 83.1, state.converted, 1e-12)
    }

    @Test
    fun conversionGoesThroughTheCommonBaseAndToleratesPartialInput() {
        val state = CurrencyUiState(amount = "100", fromCode = "EUR", toCode = "GBP")
        // A conversion goes through the common base: amount × to-rate / from-rate = 100 × 0.79 /
        // 0.92.
        assertEquals(100 * 0.79 / 0.92, state.converted, 1e-9)
        // An input of "." is not a number yet, so it converts to 0.
        assertEquals(0.0, state.copy(amount = ".").converted, 0.0)
        // A from-rate of 0 yields a unit rate of 0 instead of a division by zero.
        assertEquals(0.0, state.copy(rates = BUNDLED_RATES + ("EUR" to 0.0)).unitRate, 0.0)
    }
}
