// Stand-in for the billing library (not served here): a store that connects at once, knows no product
// and answers every billing flow unpaid. Only the members the app calls.
package com.android.billingclient.api;

public class ProductDetails {
    private final String title;
    private final String description;

    ProductDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
