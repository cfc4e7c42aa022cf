/*
 * Test-only switch of the Play Store billing stand-in (stubs/.../billing/PurchaseActivity reads
 * "paid" by reflection): true makes a purchase come back paid. Tests that set it reset it.
 */
package com.android.vending.billing;

public final class TestStore {
    public static boolean paid;

    private TestStore() {
    }
}
