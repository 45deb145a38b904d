package navigation.location.maps.finder.directions.gps.gpsroutefinder

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalServerRedirect
import org.junit.rules.ExternalResource
import travel.stubserver.LocalServer

/**
 * Points the app's web traffic at the local replacement server (stubs/server) for a test:
 * `@get:Rule val server = LocalServerRule()`, then use the app's repositories as usual;
 * [baseUrl] is the server's address. The server is started once per JVM, on a free port, and
 * the setting `travel.server` is set to it; when the setting is already set, that server is used.
 */
class LocalServerRule : ExternalResource() {

    /**
     * Reading baseUrl starts the server even when before() has not run.
     */
    val baseUrl: String get() = ensureStarted()

    override fun before() {
        ensureStarted()
    }

    companion object {
        /**
         * Starts the server unless the setting already names one, and returns its base URL.
         * The check runs on the JVM-wide system properties, so Robolectric's per-sandbox copies of
         * this class share one server.
         */
        @JvmStatic
        fun ensureStarted(): String = synchronized(System.getProperties()) {
            // A blank setting counts as unset. Port 0 lets the server take any free port, and the
            // lock keeps two callers from starting two servers.
            System.getProperty(LocalServerRedirect.PROPERTY)?.takeIf { it.isNotBlank() }
                ?: LocalServer.start(0).baseUrl().also { System.setProperty(LocalServerRedirect.PROPERTY, it) }
        }
    }
}
