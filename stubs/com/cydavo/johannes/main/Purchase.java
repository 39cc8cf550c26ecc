// Stands in for the in-app billing helper code that was copied into the app and is not part of
// this repository (see IabHelper): one bought product.
package com.cydavo.johannes.main;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
