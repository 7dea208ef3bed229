/*
 * Connects to Google Play Billing, loads product details, restores owned purchases, and turns
 * completed purchases into stored flags, hints and scissors. The static adsRemoved and
 * hintsAccelerated flags are shared with the rest of the game: the constructor seeds them from
 * encrypted preferences, and restore and purchase handling set and persist them. New purchases
 * arrive through the listener and go to handlePurchase, which grants rewards, updates the current
 * GameScreen, and then consumes or acknowledges the purchase. launchPurchaseFlow depends on
 * skuDetails, which the asynchronous query fills once setup succeeds.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {

    /**
     * Static so AdsManager and other code can read them; they start from the stored values, and
     * this class only ever sets them to true.
     */
    public static boolean hintsAccelerated = false;
    public static boolean adsRemoved = false;

    private BillingClient billingClient;
    /**
     * Filled asynchronously after setup; until then every lookup in launchPurchaseFlow misses.
     */
    public Map<String, SkuDetails> skuDetails = new HashMap<>();
    /**
     * Only restorePurchases adds entries here, keyed by SKU; purchases completed during this
     * session go through handlePurchase and are not added.
     */
    public Map<String, Purchase> purchases = new HashMap<>();
    private MainActivity activity;

    /**
     * Flags are read from preferences first, so they hold the last stored values before the
     * billing service answers.
     */
    public BillingManager(MainActivity activity) {
        EncryptedPreferences preferences = PreferencesProvider.getPreferences(activity);
        hintsAccelerated = preferences.getBoolean("f20", false);
        adsRemoved = preferences.getBoolean("f19", false);
        this.activity = activity;

        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult br, List<Purchase> list) {
                        // OK with a list sends each purchase to handlePurchase; the listed
                        // failures show a localized toast, and any other code, such as a user
                        // cancel, shows nothing.
                        String errorMessage = null;
                        if (br.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list != null) {
                                for (Purchase purchase : list)
                                    handlePurchase(purchase);
                            }
                        }
                        else if (br.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                            errorMessage = LocalizedStrings.iapUnavailable;
                        else if (br.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                            errorMessage = LocalizedStrings.noInternet;
                        else if (br.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                            errorMessage = LocalizedStrings.playConnectFailed;
                        else if (br.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
                            errorMessage = LocalizedStrings.playConnectTimeout;
                        else if (br.getResponseCode() == BillingClient.BillingResponseCode.ERROR)
                            errorMessage = LocalizedStrings.playFatalError;
                        if (errorMessage != null)
                            BillingManager.this.activity.showToast(errorMessage, Toast.LENGTH_SHORT, (byte) 2);
                    }
                }).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult br) {
                // Details and owned purchases are queried only after a successful setup;
                // onBillingServiceDisconnected does not reconnect.
                if (br.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                    List<Purchase> purchasesList = queryOwnedPurchases();
                    if (purchasesList != null)
                        restorePurchases(purchasesList);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Only the PURCHASED state is processed; pending purchases wait for a later update.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            int scissorsRewarded = 0;
            int hintsRewarded = 0;
            boolean isConsumable = false;
            EncryptedPreferences preferences = PreferencesProvider.getPreferences(activity);
            EncryptedPreferences.EncryptedEditor editor = preferences.edit();
            if ("disable_ad".equals(purchase.getSku())) {
                editor.putBoolean("f19", true);
                adsRemoved = true;
            }
            else if ("starter_bundle".equals(purchase.getSku())) {
                String purchaseToken = purchase.getPurchaseToken();
                String storedToken = preferences.getString("f22", null);
                // Consumable grants are keyed to the last token stored for that SKU, so one
                // purchase delivered twice grants once: starter_bundle with a new token gives 20
                // scissors and 40 hints, and a repeat of that token gives nothing.
                if (!purchaseToken.equals(storedToken)) {
                    scissorsRewarded = 20;
                    hintsRewarded = 40;
                }
                editor.putString("f22", purchaseToken);
                isConsumable = true;
            }
            else if ("max_bundle".equals(purchase.getSku())) {
                editor.putBoolean("f19", true);
                editor.putBoolean("f20", true);
                adsRemoved = true;
                hintsAccelerated = true;
                String purchaseToken = purchase.getPurchaseToken();
                String storedToken = preferences.getString("f21", null);
                // max_bundle sets both flags on every delivery but grants 100 hints and 100
                // scissors only for a new token; it is acknowledged, not consumed.
                if (!purchaseToken.equals(storedToken)) {
                    hintsRewarded = 100;
                    scissorsRewarded = 100;
                }
                editor.putString("f21", purchaseToken);
            }
            else if ("buy_scissors_100".equals(purchase.getSku())) {
                String purchaseToken = purchase.getPurchaseToken();
                String storedToken = preferences.getString("f23", null);
                if (!purchaseToken.equals(storedToken)) {
                    scissorsRewarded = 100;
                }
                editor.putString("f23", purchaseToken);
                isConsumable = true;
            }
            else if ("buy_tips_100".equals(purchase.getSku())) {
                String purchaseToken = purchase.getPurchaseToken();
                String storedToken = preferences.getString("f24", null);
                if (!purchaseToken.equals(storedToken)) {
                    hintsRewarded = 100;
                }
                editor.putString("f24", purchaseToken);
                isConsumable = true;
            }
            else if ("hints_accelerator".equals(purchase.getSku())) {
                editor.putBoolean("f20", true);
                hintsAccelerated = true;
            }
            // All preference changes for this purchase are written in one commit, before the
            // counters change.
            editor.commit();

            // adsRemoved may already be true from an earlier purchase, so any purchase handled
            // while ads are off zeroes the banner height.
            if (adsRemoved)
                GameResources.bannerHeight = 0;

            if (scissorsRewarded > 0) {
                LevelCounters.addScissors(activity, scissorsRewarded, false);
                BaseScreen currentScreen = activity.getGameScreen();
                if (currentScreen instanceof GameScreen)
                    ((GameScreen)currentScreen).updateScissorsCount(null);
            }

            if (hintsRewarded > 0) {
                LevelCounters.addHints(activity, hintsRewarded, false);
                BaseScreen currentScreen = activity.getGameScreen();
                if (currentScreen instanceof GameScreen)
                    ((GameScreen)currentScreen).updateHintCount(null);
            }

            // Non-consumable SKUs change game features, so the helper UI on the game screen is
            // refreshed; consumables only update counters.
            if (!isConsumable) {
                BaseScreen currentScreen = activity.getGameScreen();
                if (currentScreen instanceof GameScreen)
                    ((GameScreen)currentScreen).refreshHelper();
            }

            // Consumables are consumed so they can be bought again, and the others are
            // acknowledged; both results are ignored.
            if (!purchase.isAcknowledged()) {
                if (isConsumable) {
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String outToken) {
                            // no need to do anything
                        }
                    });
                }
                else {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult br) {
                            // no need to do anything
                        }
                    });
                }
            }
        }
    }

    /**
     * Synchronous query of owned in-app purchases; the caller treats a null list as nothing owned.
     */
    private List<Purchase> queryOwnedPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
        return result.getPurchasesList();
    }

    /**
     * Requests details for the six in-app SKUs; a failed or null response leaves the map as it
     * was.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<> (9);
        skuList.add("buy_tips_100");
        skuList.add("hints_accelerator");
        skuList.add("buy_scissors_100");
        skuList.add("disable_ad");
        skuList.add("max_bundle");
        skuList.add("starter_bundle");
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK  &&  skuDetailsList != null) {
                    for (SkuDetails details : skuDetailsList)
                        skuDetails.put(details.getSku(), details);
                }
            }
        });
    }

    /**
     * Restores only the ad-removal and hint-accelerator flags; consumable SKUs are recorded in
     * purchases but grant nothing here.
     */
    private void restorePurchases(List<Purchase> purchaseList) {
        EncryptedPreferences sp = PreferencesProvider.getPreferences(activity);
        EncryptedPreferences.EncryptedEditor editor = sp.edit();
        for (Purchase purchase : purchaseList) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchases.put(purchase.getSku(), purchase);
                if ("disable_ad".equals(purchase.getSku())) {
                    editor.putBoolean("f19", true);
                    adsRemoved = true;
                }
                else if ("max_bundle".equals(purchase.getSku())) {
                    editor.putBoolean("f19", true);
                    editor.putBoolean("f20", true);
                    adsRemoved = true;
                    hintsAccelerated = true;
                }
                else if ("hints_accelerator".equals(purchase.getSku())) {
                    editor.putBoolean("f20", true);
                    hintsAccelerated = true;
                }
            }
        }
        editor.commit();
    }

    /**
     * Ends the connection once; later calls do nothing because the client is cleared.
     */
    public void disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Without cached details for the SKU, no flow starts and a toast reports that the store is not
     * available.
     */
    public void launchPurchaseFlow(String sku) {
        SkuDetails skuDetails = this.skuDetails.get(sku);
        if (skuDetails != null) {
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            billingClient.launchBillingFlow(activity, purchaseParams);
        }
        else
            activity.showToast(LocalizedStrings.playNoAccess, Toast.LENGTH_SHORT, (byte) 2);
    }
}
