/*
 * Shows a native ad inside a Compose card and releases it when it is replaced or the card leaves
 * the screen. A launched effect checks consent and the density limit, then requests one ad, and
 * the ad lands in a shared state holder. Setting that state recomposes the card: the card renders
 * nothing until an ad arrives, then inflates the XML template and binds the ad's assets with theme
 * colours. A disposable effect keyed on the same state destroys each ad once.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import dagger.hilt.android.EntryPointAccessors
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R

@Composable
fun NativeAdCard(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on context, so the Hilt entry point is looked up again only when the context changes,
    // not on every recomposition.
    val entryPoint = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, AdsEntryPoint::class.java)
    }
    val densityController = remember(context) { entryPoint.adDensityController() }
    // Holds the loaded ad; the card stays hidden while this is null.
    val ad = remember { mutableStateOf<NativeAd?>(null) }

    LaunchedEffect(Unit) {
        // Consent and ad density are checked at request time.
        if (!entryPoint.consentManager().canRequestAds(context)) return@LaunchedEffect
        // The density check and the record call below share this controller, so one native ad
        // counts against the limit only once it has loaded.
        if (!densityController.canShow(AdDensityController.AdType.NATIVE)) return@LaunchedEffect
        // The SDK is initialised before the loader is built, so the request never runs ahead of
        // initialisation.
        entryPoint.adsInitializer().ensureInitialized()

        AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd { loaded ->
                densityController.record(AdDensityController.AdType.NATIVE)
                // Writing the state recomposes the card and restarts the disposable effect below
                // with the new ad.
                ad.value = loaded
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Failures are ignored; no card is shown.
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    DisposableEffect(ad.value) {
        // Captures the ad current when this effect starts and destroys exactly that one, both when
        // the card leaves composition and when ad.value changes, so a replaced ad is released once
        // and a newly loaded ad is not destroyed by the previous effect's dispose.
        val current = ad.value
        onDispose { current?.destroy() }
    }

    // Returning here emits no UI at all, so the card takes up no space while no ad is loaded.
    val loaded = ad.value ?: return

    val colors = MaterialTheme.colorScheme
    // The palette is rebuilt only when the colour scheme changes, for example on a switch between
    // light and dark themes.
    val palette = remember(colors) {
        NativeAdPalette(
            onSurface = colors.onSurface.toArgb(),
            onSurfaceVariant = colors.onSurfaceVariant.toArgb(),
            primary = colors.primary.toArgb(),
            onPrimary = colors.onPrimary.toArgb(),
        )
    }

    Surface(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = colors.surfaceVariant,
    ) {
        // The factory inflates the template once, and update runs again on each recomposition, so
        // a new ad or palette is rebound into the same view.
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { ctx ->
                LayoutInflater.from(ctx).inflate(R.layout.native_ad_card, null) as NativeAdView
            },
            update = { adView ->
                bind(adView, loaded, palette)
            },
        )
    }
}

/**
 * Binds the loaded ad's assets into the XML template and registers the asset
 * views with the NativeAdView before calling `setNativeAd()`.
 */
private fun bind(adView: NativeAdView, ad: NativeAd, palette: NativeAdPalette) {
    // The non-null assertion throws if the template has no view with this id. The other lookups
    // below work the same way.
    val headline = adView.findViewById<TextView>(R.id.ad_headline)!!.apply {
        text = ad.headline
        setTextColor(palette.onSurface)
    }
    adView.headlineView = headline

    val body = adView.findViewById<TextView>(R.id.ad_body)!!.apply {
        text = ad.body
        setTextColor(palette.onSurfaceVariant)
        // GONE removes the empty body view from the layout instead of leaving a blank gap.
        visibility = if (ad.body == null) View.GONE else View.VISIBLE
    }
    adView.bodyView = body

    val cta = adView.findViewById<Button>(R.id.ad_call_to_action)!!.apply {
        text = ad.callToAction
        visibility = if (ad.callToAction == null) View.GONE else View.VISIBLE
    }
    adView.callToActionView = cta

    val icon = adView.findViewById<ImageView>(R.id.ad_app_icon)!!.apply {
        // The icon is hidden when the ad has no icon or the icon has no drawable.
        val drawable = ad.icon?.drawable
        if (drawable == null) {
            visibility = View.GONE
        } else {
            setImageDrawable(drawable)
            visibility = View.VISIBLE
        }
    }
    adView.iconView = icon

    val advertiser = adView.findViewById<TextView>(R.id.ad_advertiser)!!.apply {
        text = ad.advertiser
        setTextColor(palette.onSurfaceVariant)
        visibility = if (ad.advertiser == null) View.GONE else View.VISIBLE
    }
    adView.advertiserView = advertiser

    // The "Ad" attribution label is only styled, not registered with the ad view.
    adView.findViewById<TextView>(R.id.ad_attribution)!!.apply {
        setTextColor(palette.onPrimary)
        setBackgroundColor(palette.primary)
    }

    val media = adView.findViewById<MediaView>(R.id.ad_media)!!.apply {
        mediaContent = ad.mediaContent
    }
    adView.mediaView = media

    // This comes last, after every asset view has been registered above, so the ad view knows all
    // of its views when the ad is attached.
    adView.setNativeAd(ad)
}
