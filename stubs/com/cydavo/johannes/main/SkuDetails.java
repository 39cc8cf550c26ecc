// Stands in for the in-app billing helper code that was copied into the app and is not part of
// this repository (see IabHelper): a product the store sells, with its price as shown to the user.
package com.cydavo.johannes.main;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
