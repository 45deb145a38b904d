/*
 * Runs a full-screen purchase screen for one-time products through the Play Billing client.
 * onCreate builds the client with this activity as its purchase listener and, when a network is
 * up, enableBilling connects, builds the product query and after a fixed delay calls
 * initiatePurchase, which fills detailsList and the price views. buyNowClick then launches the
 * billing flow for the first fetched product. onPurchasesUpdated, handlePurchase and
 * restorePurchases record ownership as a boolean, plus a token, in one shared preferences file.
 * The close and buy-later buttons either open MainActivity or finish, depending on the Splash
 * extra.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.iap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.MainActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding.ActivityPurchaseBinding;

public class PurchaseNewActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Built once in onCreate with this activity as its PurchasesUpdatedListener; every billing
     * call below goes through it, and onDestroy ends its connection.
     */
    BillingClient billingClient;
    /**
     * Starts empty and is replaced by the product list returned to initiatePurchase; buyNowClick
     * does nothing while it is empty and otherwise buys its first element.
     */
    List<ProductDetails> detailsList = new ArrayList<>();
    /**
     * Set only inside the setup callback when billing reports OK, so initiatePurchase depends on
     * that callback having run before the delayed check in enableBilling.
     */
    private QueryProductDetailsParams queryProductDetailsParams;
    private List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList;
    /**
     * Both product ids are queried in this order; initiatePurchase reads index 0 of the result as
     * the regular price and index 1 as the discounted one.
     */
    public static final String PRODUCT_ID = "adfreeaction";
    public static final String DISCOUNT_PRICE = "adfreediscountprice";
    private static final String TAG = "PurchaseActivity";
    /**
     * Key for the boolean ownership flag in PREF_FILE; it reads false when absent, is set true by
     * the purchase and restore paths, and is reset to false when the client is not ready after the
     * loading delay.
     */
    public static final String PURCHASE_KEY = "isPurchased";
    public static final String PREF_FILE = "mypref";
    private LocationManager lm;
    /**
     * Key under which handlePurchase stores the token of a verified purchase; restorePurchases
     * only logs it.
     */
    public  static final String PURCHASE_TOKEN = "PURCHASE_TOKEN";
    ActivityPurchaseBinding purchaseBinding;
    /**
     * Holds the "Splash" intent extra; only the exact value "splash" routes the close and
     * buy-later buttons to MainActivity instead of finishing.
     */
    private String splash;
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before the content view is set, so this and the
        // fullscreen flags come before the binding is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        purchaseBinding = DataBindingUtil.setContentView(this, R.layout.activity_purchase);
        // binding variable id 2 of the layout
        purchaseBinding.setVariable(2,new PurchaseNewActivity());
        splash = getIntent().getStringExtra("Splash");

        // ORs in the strike-through bit so the paint flags already on priceActual are kept.
        purchaseBinding.priceActual.setPaintFlags(purchaseBinding.priceActual.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The billing library requires enablePendingPurchases before build; the listener set here
        // routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(PurchaseNewActivity.this).enablePendingPurchases().setListener(this).build();
        // With no network, billing is not connected here at all; buyNowClick calls enableBilling
        // later when it finds the client not ready.
        if (isConnectingToInternet()) {
            enableBilling();
        } else {
            networkConnectionDialog();
        }

        // Restore is attempted only with a network; otherwise the same informational dialog is
        // shown.
        purchaseBinding.restorePurchase.setOnClickListener(view -> {
            if (isConnectingToInternet()) {
                restorePurchases(view);
            } else {
                networkConnectionDialog();
            }
        });


        //to check for previous purchase
        if (getPurchaseValueFromPref()) {
            // Only informs the user; the screen stays open and billing setup continues either way.
            Toast.makeText(this, getResources().getString(R.string.purchased), Toast.LENGTH_SHORT).show();

        }
        if("splash".equals(splash)) {
            // From the splash flow, both branches start MainActivity with the slide-down
            // animation; this activity is not finished, so it stays on the back stack beneath it.
            purchaseBinding.closePurchase.setOnClickListener(view -> {
                if (locationEnabled() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.no_change, R.anim.slide_down);
                }
                else
                {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.no_change, R.anim.slide_down);
                }
            });
            purchaseBinding.buyLater.setOnClickListener(view -> {
                if (locationEnabled() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.no_change, R.anim.slide_down);
                }
                else
                {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.no_change, R.anim.slide_down);
                }
            });
        }
        else{
            // Outside the splash flow the screen simply finishes, returning to whatever started
            // it.
            purchaseBinding.closePurchase.setOnClickListener(view -> {
                finish();
                overridePendingTransition(R.anim.no_change, R.anim.slide_down);
            });
            purchaseBinding.buyLater.setOnClickListener(view -> {
                finish();
                overridePendingTransition(R.anim.no_change, R.anim.slide_down);
            });

        }
    }

    //to check if the user is connected to the internet
    public boolean isConnectingToInternet() {
        // Returns true as soon as any network reported by the connectivity service is in the
        // CONNECTED state; a missing service or a null array gives false.
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr != null) {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();

            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    /**
     * Only informs; nothing is retried, so the user must tap buy or restore again once connected.
     */
    private void networkConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseNewActivity.this);
        builder.setTitle(getResources().getString(R.string.network_connection));
        builder.setMessage(getResources().getString(R.string.network_tools_msg));

        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }

    private void enableBilling() {

        // startConnection is asynchronous, so the callback below may run before or after the
        // delayed check further down; the query parameters exist only once it reports OK.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnection is attempted here; the connection is started again only by a
                // later buyNowClick or a pending purchase calling enableBilling.
                billingClient.getConnectionState();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Build the query for the available products
                    queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            Arrays.asList(
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId(PRODUCT_ID)
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build(),
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId(DISCOUNT_PRICE)
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build()))
                                    .build();

                } else {
                    // Shows the library's debug message after the localized error prefix;
                    // queryProductDetailsParams stays unset in this case.
                    Toast.makeText(getApplicationContext(), (getResources().getString(R.string.error) + billingResult.getDebugMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // wait 3 sec until details of products are fetched
        ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));

        try {

            // The Handler binds to the calling thread's looper, the main thread here, so the
            // delayed block runs on the UI thread and may touch the dialog and views.
            Handler handler = new Handler();
            handler.postDelayed(() -> {

                // Dismissed through the guarded helper so an exception from dismiss does not stop
                // the checks below.
                dismissWithTryCatch(progressDialog);
                if (isConnectingToInternet()) {
                    // If setup has not finished within the 3000 ms wait, product details are not
                    // fetched and the ownership flag is written as false.
                    if (billingClient.isReady())
                        initiatePurchase();
                    else
                        savePurchaseValueToPref(false);

                } else {
                    networkConnectionDialog();
                }

            }, 3000);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches any exception from dismiss and prints its stack trace, so callers need not check
     * whether the dialog is still showing.
     */
    public void dismissWithTryCatch(ProgressDialog pd) {
        try {
            pd.dismiss();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    //to check purchased items already in play store
    private void restorePurchases(View button) {
        // Queries only one-time (INAPP) products; the response is handled on the UI thread because
        // it shows toasts, writes preferences and starts activities.
        QueryPurchaseHistoryParams params =
                QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
        // uses queryPurchaseHistoryAsync to know the items purchased
        billingClient.queryPurchaseHistoryAsync(
                params,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult,
                                                          List<PurchaseHistoryRecord> purchases) {

                        // The new thread only posts the runnable to the UI thread; all the work
                        // below runs there.
                        new Thread(() -> runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Only the first history record is checked. A null list makes
                                    // size() throw NullPointerException, which the catch below
                                    // prints; a non-empty list with a code other than OK or
                                    // ITEM_ALREADY_OWNED does nothing.
                                    if (purchases.size() > 0) {
                                        boolean isValid;
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            // Logs the token saved by an earlier handlePurchase,
                                            // or an empty string when none was stored.
                                            Log.d(TAG, "PurchaseState: " + getPurchasedToken());
                                            // A valid signature sets the flag and opens the
                                            // settings_privacy_url string resource in a viewer; a
                                            // failed check is reported as no purchases made.
                                            isValid = verifyValidSignature(purchases.get(0).getOriginalJson(), purchases.get(0).getSignature());
                                            if (isValid) {
                                                savePurchaseValueToPref(true);
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.settings_privacy_url))));

                                            } else {
                                                Toast.makeText(PurchaseNewActivity.this, getResources().getString(R.string.no_purchases_made), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                                            // Sets the flag and opens the same URL from the
                                            // response code alone, without a signature check.
                                            Toast.makeText(PurchaseNewActivity.this, getResources().getString(R.string.purchased), Toast.LENGTH_LONG).show();
                                            savePurchaseValueToPref(true);
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.settings_privacy_url))));

                                        }
                                    } else {
                                        Toast.makeText(PurchaseNewActivity.this, getResources().getString(R.string.no_purchases_made), Toast.LENGTH_LONG).show();
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        })).start();
                    }
                });
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is private to this app; both accessors open the
     * same PREF_FILE.
     */
    private SharedPreferences getPreferenceObject() {
        return getSharedPreferences(PREF_FILE, 0);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }

    private boolean getPurchaseValueFromPref() {
        return getPreferenceObject().getBoolean(PURCHASE_KEY, false);
    }

    private void savePurchaseValueToPref(boolean value) {
        // apply writes to disk asynchronously, but the in-memory value is visible at once to
        // getPurchaseValueFromPref.
        getPreferenceEditObject().putBoolean(PURCHASE_KEY, value).apply();
    }

    private String getPurchasedToken(){
        return getPreferenceObject().getString(PURCHASE_TOKEN, "");

    }
    private void saveTokenToPref(String token){
        // Unlike the flag, the token is written with commit, which writes synchronously on the
        // calling thread before returning.
        getPreferenceEditObject().putString(PURCHASE_TOKEN, token).commit();
    }

    /**
     * The view argument is not read, so it may be null. With a network and a ready client it
     * launches the flow for detailsList's first product; an empty list does nothing, and a client
     * that is not ready triggers enableBilling, which refetches details after its delay.
     */
    public void buyNowClick(@Nullable View view) {
        if (isConnectingToInternet()) {
            if (billingClient.isReady()) {
                if (detailsList.size() != 0) {
                    productDetailsParamsList =
                            Arrays.asList(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(detailsList.get(0))
                                            .build());
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();
                    BillingResult billingResult = billingClient.launchBillingFlow(PurchaseNewActivity.this, billingFlowParams);
                    // The returned code only reports whether the flow launched; the purchase
                    // outcome arrives later in onPurchasesUpdated.
                    Log.d(TAG, "Purchase State: " + billingResult.getResponseCode()); //launch billing window
                }
            } else {
                enableBilling();
            }
        } else {
            networkConnectionDialog();
        }
    }

    /**
     * Fetches details for both products; a non-empty result replaces detailsList and updates the
     * price views on the UI thread, while an empty one shows the server busy toast.
     */
    @SuppressLint("SetTextI18n")
    private void initiatePurchase() {
        // queryProductDetailsAsync is used to fetch details of the items from the play store
        DecimalFormat df = new DecimalFormat("#.##");
        // Reads queryProductDetailsParams from a successful setup; enableBilling calls this only
        // after isReady returns true.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (productDetailsList.size() > 0) {
                detailsList = productDetailsList;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    //to get price of the premium upgrade
                                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails =
                                            Objects.requireNonNull(productDetailsList.get(0).getOneTimePurchaseOfferDetails());

                                    // Index 0 is read as the regular price and index 1 as the
                                    // discounted one, so the result must hold both products in
                                    // that order.
                                    @SuppressLint("RestrictedApi") String actualPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                                    //to get discounted price
                                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetail =
                                            Objects.requireNonNull(productDetailsList.get(1).getOneTimePurchaseOfferDetails());
                                    @SuppressLint("RestrictedApi") String discountPrice = oneTimePurchaseOfferDetail.getFormattedPrice();
                                    // The struck-through priceActual view shows the index 1 price
                                    // and the price view shows the index 0 price.
                                    purchaseBinding.priceActual.setText(discountPrice);
                                    purchaseBinding.price.setText(actualPrice);
                                    //to get the percentage of the discount from original price to discounted price
                                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseDetails =
                                            Objects.requireNonNull(productDetailsList.get(1).getOneTimePurchaseOfferDetails());
                                    // Micros are millionths of the currency unit; both amounts
                                    // become doubles so the percentage below is not integer
                                    // division.
                                    double discountMicros = Double.parseDouble(String.valueOf(oneTimePurchaseDetails.getPriceAmountMicros()));
                                    @SuppressLint("RestrictedApi") ProductDetails.OneTimePurchaseOfferDetails actualPurchaseDetail =
                                            Objects.requireNonNull(productDetailsList.get(0).getOneTimePurchaseOfferDetails());
                                    double actualMicros = Double.parseDouble(String.valueOf(actualPurchaseDetail.getPriceAmountMicros()));
                                    // The percentage is relative to the index 1 price and
                                    // truncated toward zero by the cast: with 9,000,000 micros at
                                    // index 1 and 3,000,000 at index 0, (9,000,000 − 3,000,000) /
                                    // 9,000,000 × 100 = 66.67, shown as 66%.
                                    int discountPercent = (int) ((discountMicros - actualMicros) / discountMicros * 100);
                                    purchaseBinding.discount.setText(discountPercent + "%\n off");
                                }
                            });
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                Toast.makeText(this, getResources().getString(R.string.server_busy), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    // to update new purchases made during the app run
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only items in the PURCHASED state reach handlePurchase; pending ones are skipped here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Sets the flag and opens the settings_privacy_url resource from the response code
            // alone, as on a verified purchase.
            savePurchaseValueToPref(true);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.settings_privacy_url))));

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // if payment cancelled
            Toast.makeText(getApplicationContext(), "Purchase Cancelled", Toast.LENGTH_SHORT).show();
            // Calling onStart directly reruns the activity's start callback without any lifecycle
            // change.
            onStart();
        }
    }

    /**
     * On a successful acknowledge it sets the flag, shows a toast and recreates the activity so
     * the screen is rebuilt; other response codes are ignored.
     */
    AcknowledgePurchaseResponseListener ackPurchase = result -> {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            savePurchaseValueToPref(true);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.product_purchased), Toast.LENGTH_SHORT).show();
            recreate();
        }
    };

    private void handlePurchase(Purchase purchases) {
        // saves a completed purchase with a valid signature and its token, retries billing for a pending one,
        // then consumes the purchase
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // The flag and token are saved only when Security.verifyPurchase accepts the signature
            // against the key string resource.
            if (verifyValidSignature(purchases.getOriginalJson(), purchases.getSignature())) {
                savePurchaseValueToPref(true);
                String purchasesTokenId = purchases.getPurchaseToken();
                saveTokenToPref(purchasesTokenId);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.settings_privacy_url))));
            }
        } else if (purchases.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // A pending purchase restarts the billing connection, which refetches product details
            // after the loading delay.
            enableBilling();

        }

        // Consumption runs after whichever branch ran above; consuming a one-time product lets it
        // be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchases.getPurchaseToken())
                .build();

        // The listener reads the result code and discards it, so a failed consume is not reported.
        ConsumeResponseListener consumeResponseListener = (result, purchaseToken) -> result.getResponseCode();
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only shows this toast; the screen closes through its close
        // or buy-later buttons.
        Toast.makeText(this, getResources().getString(R.string.purchase_close), Toast.LENGTH_SHORT).show();

    }

    //to verify the purchased signature
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            // Returns Security.verifyPurchase's result for the key resource, data and signature;
            // an IOException from the check counts as an invalid signature.
            return Security.verifyPurchase(getResources().getString(R.string.base_sixtyfour_key), signedData, signature);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the billing connection opened by enableBilling whenever a client exists.
        if (billingClient != null)
            billingClient.endConnection();
    }

    public void privacyPolicyClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.privacy_policy));
        // The WebView becomes the dialog body and starts loading the policy page before the dialog
        // is shown.
        WebView wv = new WebView(this);
        wv.loadUrl("http://policy-pages.example/2018/07/privacy-policy.html");

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.setNegativeButton(getResources().getString(R.string.ok), (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    public boolean locationEnabled() {
        // Returns whether the GPS provider is enabled; an exception from that lookup leaves it
        // false. The location service is stored in lm on every call.
        boolean gps_enabled = false;

        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return gps_enabled;
    }


}
