/* Stand-in for Google Play Billing (com.android.billingclient), which cannot be had here: only the
 * members the game calls. Billing answers unpaid. */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
