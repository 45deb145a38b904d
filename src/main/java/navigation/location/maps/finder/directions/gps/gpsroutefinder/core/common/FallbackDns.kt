package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * Resolves through [primary]; when it fails with [UnknownHostException] or finds no address, the
 * lookup is repeated through [fallback]. Chains nest: the fallback may itself be a FallbackDns.
 */
class FallbackDns(
    private val primary: Dns,
    private val fallback: Dns,
) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val primaryError = try {
            val addresses = primary.lookup(hostname)
            if (addresses.isNotEmpty()) return addresses
            // An empty result counts as a failure too; exceptions other than UnknownHostException
            // propagate without trying the fallback.
            null
        } catch (e: UnknownHostException) {
            e
        }
        try {
            return fallback.lookup(hostname).ifEmpty { throw UnknownHostException("No address for $hostname") }
        } catch (e: UnknownHostException) {
            // Keeps the primary's error as suppressed, so both failures show in the trace.
            primaryError?.let { e.addSuppressed(it) }
            throw e
        }
    }
}
