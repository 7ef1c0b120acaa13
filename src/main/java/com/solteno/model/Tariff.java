/*
 * Immutable trio of fare values fixed at construction and filled by HelperMethods from settings;
 * no range checks, so zero or negative values pass straight through.
 */
package com.solteno.model;

public class Tariff {
    private final double startFee, priceKm, waitTimeHour;

    public Tariff(double startFee, double priceKm, double waitTimeHour) {
        this.startFee = startFee;
        this.priceKm = priceKm;
        this.waitTimeHour = waitTimeHour;
    }

    public double getStartFee() { return startFee; }
    public double getPriceKm() { return priceKm; }
    public double getWaitTimeHour() { return waitTimeHour; }
}
