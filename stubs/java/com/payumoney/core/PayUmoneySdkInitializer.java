/* Stand-in for com.payumoney.core.PayUmoneySdkInitializer (PayUmoney SDK, not served here): the code only declares
 * a field of type PaymentParam and never starts a PayUmoney payment, so nothing here can pay (billing stays unpaid). */
package com.payumoney.core;

public class PayUmoneySdkInitializer {

    private PayUmoneySdkInitializer() {
    }

    /** The parameters of a PayUmoney payment; the app never builds one. */
    public static class PaymentParam {

        private PaymentParam() {
        }
    }
}
