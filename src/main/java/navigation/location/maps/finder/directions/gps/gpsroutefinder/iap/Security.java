package navigation.location.maps.finder.directions.gps.gpsroutefinder.iap;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the store: an RSA (SHA1withRSA) signature over the purchase JSON,
 * verified with the app's base64 X.509 public key (R.string.base_sixtyfour_key).
 */
public class Security {
    private static final String TAG = "IABUtil/Security";

    /**
     * True only when the signature verifies. Missing data or a signature that does not verify gives false; a key
     * that is no base64 X.509 RSA public key throws IOException, which the caller takes as a refusal.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // Empty input is rejected before any decoding.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key;
        try {
            // Bad base64 throws IllegalArgumentException and a bad key spec throws
            // GeneralSecurityException, so both are caught.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // A broken key is reported as an exception, not as false, so it cannot pass for an
            // ordinary failed check.
            throw new IOException("Invalid public key: " + e.getMessage(), e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact UTF-8 bytes of this string; any change to the JSON
            // text makes verification fail.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            // A signature that is not valid base64 throws, which ends in false below.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Purchase verification failed: " + e.getMessage());
            return false;
        }
    }
}
