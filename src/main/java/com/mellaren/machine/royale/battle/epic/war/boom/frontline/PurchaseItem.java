package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.app.Activity;

import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.inapp.IabException;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.inapp.IabHelper;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.inapp.IabResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * Buys the gem packs. Pack "1" to "6" is InAppData's SKU list in that order. The purchase answer
 * reaches mHelper through AndroidLauncher.onActivityResult with request code 10005.
 */
public class PurchaseItem {
    static final int RC_REQUEST = 10005;
    public IabHelper mHelper;
    ArrayList<String> skus = new InAppData().Sku_list;

    public PurchaseItem(Activity activity) {
        mHelper = new IabHelper(activity);
    }

    /**
     * The store's price of each pack in pack order, or null when the store does not give all of
     * them. Asks the store, so not on the main thread.
     */
    public String[] getPrices() {
        try {
            Map<String, String> found = mHelper.queryPrices(skus);
            String[] prices = new String[skus.size()];
            for (int i = 0; i < prices.length; i++) {
                prices[i] = found.get(skus.get(i));
                if (prices[i] == null) {
                    return null;
                }
            }
            return prices;
        } catch (IabException e) {
            Log.log("prices not available: " + e.getMessage());
            return null;
        }
    }

    /**
     * On a paid purchase the listener gets the pack number as a decimal string.
     */
    public void purchaseItem(final Activity activity, final String pack, final AndroidLauncher.PurchaseListener listener) {
        final String sku = skus.get(Integer.parseInt(pack) - 1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHelper.launchPurchaseFlow(activity, sku, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, String purchasedSku) {
                        if (purchasedSku != null) {
                            listener.onItemPurchased(String.valueOf(skus.indexOf(purchasedSku) + 1));
                        } else {
                            Log.log("purchase of pack " + pack + " not made: " + result.getMessage());
                        }
                    }
                }, UUID.randomUUID().toString());
            }
        });
    }
}
