/*
 * Stand-in for the Play Store's in-app billing service (IInAppBillingService, version 3; the Play
 * Store is not on this machine). It is called directly instead of through a bound service.
 * It knows no product details, so a price query answers OK with an empty DETAILS_LIST. A buy
 * intent opens PurchaseActivity, the stand-in purchase screen, which answers unpaid (the purchase
 * comes back cancelled) unless a test has set it to paid (see PurchaseActivity).
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class InAppBillingService {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /** Details (JSON with productId and price) of the products in ITEM_ID_LIST that the store knows. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle reply = new Bundle();
        reply.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        reply.putStringArrayList(DETAILS_LIST, new ArrayList<String>());
        return reply;
    }

    /** An intent for the purchase screen; started for a result, it answers the purchase. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buy = new Intent(context, PurchaseActivity.class);
        buy.putExtra("packageName", packageName);
        buy.putExtra("productId", sku);
        buy.putExtra("developerPayload", developerPayload);
        Bundle reply = new Bundle();
        reply.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        reply.putParcelable(BUY_INTENT, buy);
        return reply;
    }
}
