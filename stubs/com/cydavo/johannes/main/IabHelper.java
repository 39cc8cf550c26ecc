// Stands in for the in-app billing helper code that was copied into the app and is not part of
// this repository; the real one talks to the Play Store's billing service with the maker's key.
// This store sells nothing: setup and inventory queries succeed, the inventory holds no product
// and no purchase, and every purchase ends at once as not bought.
package com.cydavo.johannes.main;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public class IabHelper {
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_ITEM_UNAVAILABLE = 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** The key would check the store's signatures on purchases; with nothing sold it is not needed. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Einrichtung erfolgreich"));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory(Collections.<String, SkuDetails>emptyMap(),
                Collections.<String, Purchase>emptyMap());
        listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventar abgefragt"), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(
                new IabResult(RESPONSE_ITEM_UNAVAILABLE, "Nicht zu kaufen: " + sku), null);
    }

    public void consume(Purchase purchase) {
        throw new IllegalStateException("Nichts gekauft, nichts zu verbrauchen");
    }
}
