/* Stand-in for com.razorpay.Checkout (Razorpay checkout: the served one crashes under Robolectric): a billing stand-in that never takes
 * a payment. open() always reports a failure to the activity's PaymentResultWithDataListener on the main
 * Looper, so the app stays unpaid. */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    /** Error code given to onPaymentError: no payment can be made. */
    private static final int PAYMENT_NOT_AVAILABLE = 1;
    private static final String PAYMENT_NOT_AVAILABLE_MESSAGE = "Payment is not available on this device";

    private String keyId;
    private int imageResource;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setImage(int imageResource) {
        this.imageResource = imageResource;
    }

    /** Answers "not paid" to the activity (when it listens for payment results); nothing is charged. */
    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) {
            return;
        }
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(PAYMENT_NOT_AVAILABLE, PAYMENT_NOT_AVAILABLE_MESSAGE, new PaymentData());
            }
        });
    }
}
