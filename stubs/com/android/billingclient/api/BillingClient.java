package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for Google Play billing, a host these machines lack. It holds only the call that
 * BillingActivity makes and answers unpaid: nothing is bought through it. Only a test's own call
 * to setPaidForTest makes it answer paid.
 */
public class BillingClient{

	private static boolean paid = false;

	public static void setPaidForTest(boolean value){
		paid = value;
	}

	/** Asks for the product; true only when it is paid for. */
	public boolean launchBillingFlow(Activity activity, String productId){
		// Both arguments are ignored and the fixed flag is returned. Play billing's
		// launchBillingFlow instead opens the purchase screen and answers with a BillingResult.
		return paid;
	}
}
