/*
 * Stand-in for the Play Store's purchase screen (the Play Store is not on this machine). It
 * answers at once and finishes: unpaid, RESULT_CANCELED with RESPONSE_CODE
 * BILLING_RESPONSE_RESULT_USER_CANCELED, as when the user backs out. Paid, RESULT_OK with
 * RESPONSE_CODE BILLING_RESPONSE_RESULT_OK and INAPP_PURCHASE_DATA (JSON: packageName, productId,
 * purchaseState 0, developerPayload, purchaseToken; unsigned), only when a test says so: the answer
 * is read from the public static boolean field "paid" of the class
 * com.android.vending.billing.TestStore, which only src/test may define (main code cannot compile
 * against it). Without that class the answer is unpaid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        if (paid()) {
            Intent buy = getIntent();
            try {
                JSONObject purchase = new JSONObject()
                        .put("packageName", buy.getStringExtra("packageName"))
                        .put("productId", buy.getStringExtra("productId"))
                        .put("purchaseState", 0)
                        .put("developerPayload", buy.getStringExtra("developerPayload"))
                        .put("purchaseToken", UUID.randomUUID().toString());
                answer.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.BILLING_RESPONSE_RESULT_OK);
                answer.putExtra(InAppBillingService.INAPP_PURCHASE_DATA, purchase.toString());
                setResult(RESULT_OK, answer);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            answer.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, answer);
        }
        finish();
    }

    private static boolean paid() {
        try {
            return Class.forName("com.android.vending.billing.TestStore").getField("paid").getBoolean(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
