/*
 * Plain bean holding a transaction total price as a double and a transaction count as an int, each
 * reached through a matching getter and setter, with no logic of its own.
 */
package com.dorvivex.customer.json;

public class IntegralVolume {

    private double transactionTotalPrice;
    private int transactionTotalCount;

    public double getTransactionTotalPrice() {
        return transactionTotalPrice;
    }

    public void setTransactionTotalPrice(double transactionTotalPrice) {
        this.transactionTotalPrice = transactionTotalPrice;
    }

    public int getTransactionTotalCount() {
        return transactionTotalCount;
    }

    public void setTransactionTotalCount(int transactionTotalCount) {
        this.transactionTotalCount = transactionTotalCount;
    }
}
