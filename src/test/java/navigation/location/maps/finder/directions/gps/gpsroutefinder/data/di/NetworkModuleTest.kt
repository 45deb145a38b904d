/*
 * Checks that the client from NetworkModule.provideOkHttpClient sends a request for a public
 * exchange-rate host to the server that LocalServerRule runs. It asserts that the final request
 * URL starts with server.baseUrl and that the body is a EUR rate answer.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import navigation.location.maps.finder.directions.gps.gpsroutefinder.LocalServerRule
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class NetworkModuleTest {
    @get:Rule val server = LocalServerRule()

    @Test
    fun theSettingSendsARealHostsRequestToTheLocalServer() {
        val client = NetworkModule.provideOkHttpClient()
        val request = Request.Builder().url("https://open.er-api.com/v6/latest/EUR").build()
        client.newCall(request).execute().use { response ->
            assertEquals(200, response.code)
            // response.request is the request as finally sent, after the client's interceptors, so
            // its URL shows where the call really went.
            assertTrue(response.request.url.toString().startsWith(server.baseUrl))
            val body = response.body!!.string()
            // Either JSON shape is accepted, and the body is the failure message so a mismatch
            // shows what came back.
            assertTrue(body, body.contains("\"base_code\":\"EUR\"") || body.contains("\"EUR\":1"))
        }
    }
}
