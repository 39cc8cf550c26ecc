// Stands in for the in-app billing helper code that was copied into the app and is not part of
// this repository (see IabHelper): what the store knows of the products and the user's purchases.
package com.cydavo.johannes.main;

import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> skuDetails;
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, SkuDetails> skuDetails, Map<String, Purchase> purchases) {
        this.skuDetails = skuDetails;
        this.purchases = purchases;
    }

    /** The details of a product, null if the store does not sell it. */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
