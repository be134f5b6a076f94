/*
 * Groups a user's reward figures with two nested records, one for the current cash balance and one
 * for bank account details. Every figure is a string with a getter and no setter, so points, rates
 * and amounts must be parsed before any arithmetic.
 */
package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * Reward points, cash back and bank details of the user.
 */
public class MyRewardPoints implements Serializable {

    private String reward_points;
    private String conversion_rate;
    private String refer_points;
    private String total_earned_point;
    private String unsataled_amount;
    /**
     * Nothing here initializes it, so it stays null unless filled in; check it before calling
     * getCurrent_cash_bal.
     */
    private CashBack cashBack;
    private Bank_detail bank_detail;

    public String getReward_points() {
        return reward_points;
    }

    public String getConversion_rate() {
        return conversion_rate;
    }

    public String getRefer_points() {
        return refer_points;
    }

    public String getTotal_earned_point() {
        return total_earned_point;
    }

    public String getUnsataled_amount() {
        return unsataled_amount;
    }

    public CashBack getCashBack() {
        return cashBack;
    }

    public Bank_detail getBank_detail() {
        return bank_detail;
    }

    /**
     * Holds only the current cash balance, as text.
     */
    public static class CashBack implements Serializable {

        private String current_cash_bal;

        public String getCurrent_cash_bal() {
            return current_cash_bal;
        }
    }

    /**
     * Bank account the cash back is paid to (the fields of update_bank_detail). ClaimActivity
     * reads the fields through Gson.
     */
    public static class Bank_detail implements Serializable {

        /**
         * Bank_detail has neither getters nor setters, so these six fields can be read or written
         * only by reflection or serialization.
         */
        private String name;
        private String mobile;
        private String bank_name;
        private String ifsc_code;
        private String branch_name;
        private String acc_no;
    }
}
