/*
 * Runs TranslatorViewModel with a real GeminiRepository whose AssistantTools are built from
 * repositories that throw if called. One test translates a phrase online and swaps the languages.
 * The other downloads the models for a pair and waits for that pair to become usable offline. Both
 * poll uiState through awaitMain, handing it blocks that yield null until the expected state
 * arrives.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import kotlinx.coroutines.Dispatchers
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.awaitMain
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.DeviceLocationProvider
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.AssistantTools
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.assistant.GeminiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di.NetworkModule
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.PoiCategory
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.GeocodingRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.PoiRepository
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.repository.WeatherRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslatorViewModelTest {
    // Translation uses no assistant tool, so the tools' repositories are never asked.
    private val tools = AssistantTools(
        object : WeatherRepository {
            // error() throws IllegalStateException, so a call into any of these repositories would
            // surface as a failed test.
            override suspend fun forecast(latitude: Double, longitude: Double) = error("unused")
        },
        object : GeocodingRepository {
            override suspend fun search(query: String, near: LatLng?) = error("unused")
        },
        object : PoiRepository {
            override suspend fun nearby(latitude: Double, longitude: Double, category: PoiCategory, radiusMeters: Int) =
                error("unused")
        },
        DeviceLocationProvider(app), NetworkModule.provideOkHttpClient(), Dispatchers.IO,
    )
    private val vm = TranslatorViewModel(TravelAnalytics(app), GeminiRepository(tools, TravelAnalytics(app), Dispatchers.IO))

    @Test
    fun aPhraseIsTranslatedOnlineAndSwapSendsTheResultBack() {
        vm.setTarget("fr")
        vm.loadPhrase("Where is the hospital?")
        // ifEmpty { null } turns the empty initial output into null, so the wait lasts until a
        // translation lands.
        awaitMain { vm.uiState.value.output.ifEmpty { null } }
        val state = vm.uiState.value
        // The Gemini stand-in restates the message it got.
        assertTrue(state.output.endsWith("Where is the hospital?"))
        assertFalse(state.isLoading)
        assertNull(state.error)

        vm.swap()
        // The source was never set, so the pair is en to fr before the swap and fr to en after it.
        assertEquals("fr" to "en", vm.uiState.value.sourceCode to vm.uiState.value.targetCode)
        // Swapping also moves the translated text into the input, ready to translate back.
        assertEquals(state.output, vm.uiState.value.input)
    }

    @Test
    fun downloadingTheModelsMakesThePairAvailableOffline() {
        vm.setSource("de")
        vm.setTarget("it")
        // Before any download the de–it pair is not ready offline, so the later wait shows that
        // downloadModels changed it.
        assertFalse(vm.uiState.value.offlineReady)
        vm.downloadModels()
        // Both flags are required, so the wait does not stop while a download is still marked
        // running.
        awaitMain { vm.uiState.value.takeIf { it.offlineReady && !it.isDownloading } }
        assertNull(vm.uiState.value.error)
    }
}
