// Stand-in for the billing library (not served here): a store that connects at once, knows no product
// and answers every billing flow unpaid. Only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
