/* Stand-in for com.razorpay.PaymentResultWithDataListener (Razorpay checkout: the served one crashes under Robolectric): the payment
 * result callbacks that Checkout.open delivers to the activity (only onPaymentError ever happens here). */
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
