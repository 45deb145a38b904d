/*
 * Starts PurchaseNewActivity under Robolectric and exercises it against the Play Billing client.
 * With no store app, the first connection fails; tests that need a store swap in TestStore through
 * the activity's billingClient field after the screen's three-second wait. Results are read from
 * the screen's TextViews, toasts, started intents and the mypref shared preferences, which hold
 * isPurchased and PURCHASE_TOKEN. The purchase and restore paths both receive a signature the
 * app's key does not verify, and each is checked to leave the app unpaid.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.android.billingclient.api.*
import java.io.IOException
import java.time.Duration
import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.app
import navigation.location.maps.finder.directions.gps.gpsroutefinder.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older purchase screen, started by its intent, on the real Play Billing library (no store app here). */
@RunWith(RobolectricTestRunner::class)
class PurchaseNewActivityTest {
    /**
     * A getter, so each use reads the preferences afresh after the screen has written them.
     */
    private val prefs get() = app.getSharedPreferences("mypref", Context.MODE_PRIVATE)

    /**
     * setup() runs create, start and resume; the Splash extra decides where Close leads.
     */
    private fun start(splash: String = "splash") = Robolectric.buildActivity(
        PurchaseNewActivity::class.java, Intent(app, PurchaseNewActivity::class.java).putExtra("Splash", splash),
    ).setup().get()

    /** The screen's three-second wait for the store. */
    private fun waitForTheStore() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun PurchaseNewActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    /**
     * Uses the adfreeaction product id, the product whose price fills R.id.price.
     */
    private val purchaseJson = """{"orderId":"GPA.0","productId":"adfreeaction","purchaseState":0,"purchaseToken":"token-1"}"""

    /**
     * ProductDetails has no public constructor, so its JSON constructor is reached by reflection;
     * 2_990_000 micros is $2.99.
     */
    private fun product(id: String, micros: Long, price: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(
            """{"productId":"$id","type":"inapp","oneTimePurchaseOfferDetails":{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price"}}""",
        )

    /**
     * A store for one test, reachable from its first connection on: products and purchase history as the test gives
     * them; nothing else is asked.
     */
    private class TestStore(val products: List<ProductDetails> = emptyList(), val history: List<PurchaseHistoryRecord> = emptyList()) : BillingClient() {
        private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // Starts disconnected; startConnection reports OK synchronously and only then marks the
        // client ready, so isReady is still false inside onBillingSetupFinished.
        private var ready = false
        var launched = false
        override fun isReady() = ready
        override fun getConnectionState() = if (ready) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok).also { ready = true }
        override fun endConnection() {}
        // Answers on the calling thread with the test's products, whatever the params ask for.
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
            listener.onProductDetailsResponse(ok, products)
        @Deprecated("") override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
            listener.onPurchaseHistoryResponse(ok, history)
        // Records the launch and returns OK without showing any store UI.
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = ok.also { launched = true }
        // Consumption is accepted silently, and its listener is never called.
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {}
        override fun isFeatureSupported(feature: String) = TODO()
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = TODO()
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = TODO()
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = TODO()
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = TODO()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = TODO()
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = TODO()
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = TODO()
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = TODO()
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = TODO()
        @Deprecated("") override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) = TODO()
        override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = TODO()
        @Deprecated("") override fun queryPurchasesAsync(type: String, l: PurchasesResponseListener) = TODO()
        @Deprecated("") override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = TODO()
    }

    /**
     * The store answers once the screen was opened without it: Buy connects again, and after the screen's wait the
     * store's two products are shown.
     */
    private fun PurchaseNewActivity.reachTheStore(): TestStore {
        // The first wait lets the screen finish its failed start-up with the real client before
        // the field is replaced.
        waitForTheStore()
        val store = TestStore(listOf(product("adfreeaction", 2_990_000, "$2.99"), product("adfreediscountprice", 5_990_000, "$5.99")))
        billingClient = store
        // Buy connects again, now to TestStore, which answers the product query at once.
        requireViewById<View>(R.id.buy_now).performClick()
        waitForTheStore()
        // Waits until the discount text has been filled from the two products.
        idleUntil { text(R.id.discount).isNotEmpty() }
        return store
    }

    @Test
    fun withNoStoreTheScreenShowsTheBillingErrorAndSavesTheAppUnpaid() {
        // Start as if a purchase had been saved earlier.
        prefs.edit().putBoolean("isPurchased", true).commit()
        val activity = start()
        waitForTheStore()
        // The saved purchase's toast follows the billing error's.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error) + "Billing service unavailable on device."))
        assertEquals(app.getString(R.string.purchase_price_unknown), activity.text(R.id.price))
        // The default is true here, so the check passes only if false was written, not if the key
        // was simply absent.
        assertFalse(prefs.getBoolean("isPurchased", true))
    }

    @Test
    fun pricesAndTheDiscountComeFromTheStoresTwoProducts() {
        val activity = start()
        activity.reachTheStore()
        assertEquals("$2.99", activity.text(R.id.price))
        // adfreediscountprice fills price_actual, the higher price the discount is reckoned
        // against.
        assertEquals("$5.99", activity.text(R.id.price_actual))
        // (5.99 - 2.99) / 5.99 = 50.08 %, cut to a whole percent
        assertEquals("50%\n off", activity.text(R.id.discount))
    }

    @Test
    fun aBoughtPurchaseCountsOnlyWithAVerifiedSignature() {
        val activity = start()
        val store = activity.reachTheStore()
        // A second click on Buy now finds the store connected and launches the billing flow.
        activity.requireViewById<View>(R.id.buy_now).performClick()
        assertTrue(store.launched)

        // The store's answer, as only this test gives it: a purchase whose signature the app's key does not verify.
        activity.onPurchasesUpdated(ok, listOf(Purchase(purchaseJson, "bm90LWEtc2lnbmF0dXJl")))
        // The purchase update is handed in directly; a failed signature check leaves isPurchased
        // false, no token saved and no screen started.
        assertFalse(prefs.getBoolean("isPurchased", false))
        assertEquals("", prefs.getString("PURCHASE_TOKEN", ""))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aRestoredPurchaseCountsOnlyWithAVerifiedSignature() {
        val activity = start()
        waitForTheStore()
        // Only purchase history is given; restore needs no products.
        activity.billingClient = TestStore(history = listOf(PurchaseHistoryRecord(purchaseJson, "bm90LWEtc2lnbmF0dXJl")))
        activity.requireViewById<View>(R.id.restore_purchase).performClick()
        // Restore answers through a toast; with its one record unverified, the screen reports no
        // purchases.
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_purchases_made) }
        assertEquals(app.getString(R.string.no_purchases_made), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("isPurchased", false))
    }

    @Test
    fun closeOpensTheMainScreenFromTheSplashPathElseFinishesAndBackIsBlocked() {
        val fromSplash = start()
        fromSplash.requireViewById<View>(R.id.close_purchase).performClick()
        // From the default splash path, Close starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(fromSplash).nextStartedActivity.component!!.className)

        val fromSettings = start(splash = "settings")
        // Back is swallowed: the activity stays open and shows the purchase_close toast instead.
        fromSettings.onBackPressed()
        assertFalse(fromSettings.isFinishing)
        assertEquals(app.getString(R.string.purchase_close), ShadowToast.getTextOfLatestToast())
        // On the settings path, buy_later finishes the activity.
        fromSettings.requireViewById<View>(R.id.buy_later).performClick()
        assertTrue(fromSettings.isFinishing)
    }

    @Test
    fun privacyPolicyOpensTheDialogWithItsPage() {
        val activity = start()
        waitForTheStore()
        activity.requireViewById<View>(R.id.privacy_policy).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val web = webViewIn(dialog.window!!.decorView)!!
        // The dialog's WebView is found by walking the view tree, and its last loaded URL must be
        // the policy page.
        assertEquals("http://policy-pages.example/2018/07/privacy-policy.html", shadowOf(web).lastLoadedUrl)
    }

    /**
     * Depth-first search that returns the first WebView it meets, or null when the tree has none.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    @Test
    fun theSignatureCheckRefusesWithoutTheStoresKey() {
        val key = app.getString(R.string.base_sixtyfour_key)
        // With the key string from resources, a non-empty signature makes verifyPurchase throw
        // IOException rather than return.
        assertThrows(IOException::class.java) { Security.verifyPurchase(key, purchaseJson, "bm90LWEtc2lnbmF0dXJl") }
        // An empty signature returns false without reaching that exception.
        assertFalse(Security.verifyPurchase(key, purchaseJson, ""))
    }
}
