/*
 * Holds three plain fields: chosenPlan is the yearly flag, offer is the coupon code and source is
 * whether the coupon applied.
 */
package com.mycompany.beautifulmood;

/**
 * The choice made on the pricing screen before the user is sent to log in, so that the pricing
 * screen reopens the same way afterwards: yearly or monthly, the coupon code and whether it applied.
 */
public class PremiumPlan {
    boolean chosenPlan = true;
    String offer = "";
    boolean source = false;

    /**
     * The defaults are yearly, no coupon and not applied.
     */
    public PremiumPlan() {
    }

    public PremiumPlan(boolean yearly, String couponCode, boolean couponApplied) {
        this.chosenPlan = yearly;
        this.offer = couponCode;
        this.source = couponApplied;
    }
}
