package com.games.gp.sdks.pay.google;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class Security {

    /**
     * Checks the purchase's SHA1withRSA signature with the app's public key (googlePayId); no key means no valid purchase.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws Exception {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
        sig.update(signedData.getBytes(StandardCharsets.UTF_8));
        return sig.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
