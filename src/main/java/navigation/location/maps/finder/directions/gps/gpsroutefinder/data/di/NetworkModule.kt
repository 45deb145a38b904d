package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.FallbackDns
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalServerRedirect
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * Provides the shared [OkHttpClient].
 *
 * - **DNS fallback chain** ([FallbackDns]): system DNS → Cloudflare DoH → Google DoH.
 *   The DoH resolvers are given bootstrap IP addresses so their own host names need no
 *   DNS lookup.
 * - **Timeouts** — 30 s connect, 60 s read, no overall call timeout.
 * - **Retry on connection failure** is enabled.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The DoH lookups use their own plain client, separate from the fallback chain they back.
     * Their host names are resolved through the bootstrap IPs instead of DNS.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Minimal client for DoH lookups themselves.
        val dohClient = OkHttpClient.Builder().build()

        // ── DoH: Cloudflare (1.1.1.1) ────────────────────────────────────────────────
        val cloudflareDoh = DnsOverHttps.Builder()
            .client(dohClient)
            .url("https://cloudflare-dns.com/dns-query".toHttpUrl())
            .bootstrapDnsHosts(
                InetAddress.getByName("1.1.1.1"),
                InetAddress.getByName("1.0.0.1"),
            )
            .build()

        // ── DoH: Google (8.8.8.8) ────────────────────────────────────────────────────
        val googleDoh = DnsOverHttps.Builder()
            .client(dohClient)
            .url("https://dns.google/dns-query".toHttpUrl())
            .bootstrapDnsHosts(
                InetAddress.getByName("8.8.8.8"),
                InetAddress.getByName("8.8.4.4"),
            )
            .build()

        // ── Chain: System → Cloudflare DoH → Google DoH ─────────────────────────────
        val dns = FallbackDns(
            primary = Dns.SYSTEM,
            fallback = FallbackDns(
                primary = cloudflareDoh,
                fallback = googleDoh,
            ),
        )

        // Resolution tries system DNS first and falls to DoH only when it fails. A call timeout of
        // zero means no overall limit. A long transfer can run indefinitely as long as no single
        // read stalls past 60 s.
        return OkHttpClient.Builder()
            .addInterceptor(LocalServerRedirect)
            .dns(dns)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .callTimeout(0L, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .build()
    }
}
