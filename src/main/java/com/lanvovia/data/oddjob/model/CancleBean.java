/*
 * Holds four money-like amounts as doubles, each behind a plain getter and setter, with no total
 * or check between them.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class CancleBean implements Serializable {
    /**
     * These are binary doubles that start at 0.0, so 0.1 plus 0.2 gives 0.30000000000000004; round
     * them or use BigDecimal before showing or comparing sums.
     */
    private double price;
    private double compensatoryPayment;
    private double compensatoryTrusty;
    private double insuranceAmount;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCompensatoryPayment() {
        return compensatoryPayment;
    }

    public void setCompensatoryPayment(double compensatoryPayment) {
        this.compensatoryPayment = compensatoryPayment;
    }

    public double getCompensatoryTrusty() {
        return compensatoryTrusty;
    }

    public void setCompensatoryTrusty(double compensatoryTrusty) {
        this.compensatoryTrusty = compensatoryTrusty;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }
}
