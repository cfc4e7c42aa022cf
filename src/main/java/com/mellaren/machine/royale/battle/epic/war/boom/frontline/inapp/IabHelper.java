package com.mellaren.machine.royale.battle.epic.war.boom.frontline.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * In-app billing (version 3, one-time products) through the Play Store's billing service: asks the
 * store for prices, starts a purchase and reads the purchase screen's answer in
 * handleActivityResult. A purchase counts only when the store answers OK for the same product,
 * package and developer payload that were asked for, in the purchased state.
 */
public class IabHelper {
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * purchasedSku is the product bought, or null when nothing was bought (see result).
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, String purchasedSku);
    }

    Context mContext;
    InAppBillingService mService;
    int mRequestCode;
    String mPurchasingSku;
    String mPayload;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx) {
        mContext = ctx.getApplicationContext();
        mService = new InAppBillingService(mContext);
    }

    /**
     * The store's price text for each of the skus it knows, by sku.
     */
    public Map<String, String> queryPrices(ArrayList<String> skus) throws IabException {
        Bundle query = new Bundle();
        query.putStringArrayList(InAppBillingService.ITEM_ID_LIST, skus);
        Bundle details = mService.getSkuDetails(3, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
        int response = details.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            throw new IabException(response, "Error querying prices");
        }
        Map<String, String> prices = new HashMap<>();
        try {
            for (String detail : details.getStringArrayList(InAppBillingService.DETAILS_LIST)) {
                JSONObject o = new JSONObject(detail);
                prices.put(o.getString("productId"), o.getString("price"));
            }
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Bad product details", e);
        }
        return prices;
    }

    /**
     * Opens the store's purchase screen for sku; its answer must be passed to
     * handleActivityResult, which tells listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload) {
        Bundle buy = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
        int response = buy.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPayload = payload;
        mPurchaseListener = listener;
        act.startActivityForResult((Intent) buy.getParcelable(InAppBillingService.BUY_INTENT), requestCode);
    }

    /**
     * Returns false when the result is not the answer to the pending purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled"), null);
            return true;
        }
        if (resultCode != Activity.RESULT_OK || data == null
                || data.getIntExtra(InAppBillingService.RESPONSE_CODE, IABHELPER_BAD_RESPONSE) != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response"), null);
            return true;
        }
        try {
            JSONObject purchase = new JSONObject(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA));
            if (!mContext.getPackageName().equals(purchase.getString("packageName"))
                    || !mPurchasingSku.equals(purchase.getString("productId"))
                    || !mPayload.equals(purchase.getString("developerPayload"))
                    || purchase.getInt("purchaseState") != 0) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase does not match the request"), null);
                return true;
            }
        } catch (JSONException | NullPointerException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data"), null);
            return true;
        }
        listener.onIabPurchaseFinished(new IabResult(InAppBillingService.BILLING_RESPONSE_RESULT_OK, "Success"), mPurchasingSku);
        return true;
    }
}
