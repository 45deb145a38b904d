package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the app's web requests at the local replacement server (stubs/server):
 * the JVM system property `travel.server`, e.g. `http://127.0.0.1:8080`. Unset or blank, every request
 * goes to its real host. Set, scheme, host and port are replaced by the server's, path and query are
 * kept, and OkHttp requests carry the host that was meant in [ORIGINAL_HOST_HEADER].
 *
 * OkHttp: the shared client of `data/di/NetworkModule` adds this interceptor. Other clients
 * (HttpURLConnection, Volley, osmdroid tile source base URLs) pass their URL through [rewrite].
 * The property is read on every request, so it can be set after the client was built.
 */
object LocalServerRedirect : Interceptor {

    const val PROPERTY = "travel.server"

    const val ORIGINAL_HOST_HEADER = "X-Original-Host"

    /** The server's base URL, or null when the setting is unset (real hosts). */
    private fun server(): HttpUrl? = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrlOrNull()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Read on every request; a value that does not parse also counts as unset.
        val server = server() ?: return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .url(redirect(request.url, server))
                .header(ORIGINAL_HOST_HEADER, request.url.host)
                .build()
        )
    }

    /** [url] aimed at the server when the setting is set; unchanged otherwise or when it is no http(s) URL. */
    @JvmStatic
    fun rewrite(url: String): String {
        val server = server() ?: return url
        // Strings that are not http(s) URLs, such as file paths, come back unchanged.
        val parsed = url.toHttpUrlOrNull() ?: return url
        return redirect(parsed, server).toString()
    }

    private fun redirect(url: HttpUrl, server: HttpUrl): HttpUrl =
        url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
}
