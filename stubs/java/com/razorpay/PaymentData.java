/* Stand-in for com.razorpay.PaymentData (Razorpay checkout: the served one crashes under Robolectric): the data that comes with a payment
 * result; the billing stand-in never completes a payment, so there is no payment id. */
package com.razorpay;

public class PaymentData {

    private String paymentId;

    PaymentData() {
    }

    public String getPaymentId() {
        return paymentId;
    }
}
