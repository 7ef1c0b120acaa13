/*
 * Computes a taxi fare from distance in metres and a time value, with day, holiday and night rates
 * chosen by two flags that must be set before pricing. Round-trip and international prices are
 * derived from a one-way fare.
 */
package com.solteno.util;

public class MerrTaxiPriceCalculator {
    // Tiered fare by distance in metres: each tier charges its part of the
    // distance and duration, then recurses on the remaining lower tiers.

    private boolean holidayTraveling, nightTraveling;

    /**
     * Both flags start false, so day rates apply until a setter is called.
     */
    public MerrTaxiPriceCalculator() {
    }

    public void setHolidayTraveling(boolean holidayTraveling) {
        this.holidayTraveling = holidayTraveling;
    }

    public void setNightTraveling(boolean nightTraveling) {
        this.nightTraveling = nightTraveling;
    }

    /**
     * A round trip costs 1.5 times one way, so a one-way fare of 2,000 gives 3,000.
     */
    public double getRoudnTripPrice(double distance, double time) {
        double oneWay = calculateTaxiFare(distance, time);
        return oneWay * (3.0 / 2.0);
    }

    /**
     * Day rate, 20,000 m and time 30: the top 5,000 m costs 400 and takes 7.5 of the time; then
     * 8,500 m costs 722.5 plus 180.625 for 12.75 time; then 5,000 m costs 500 plus 62.5 for 7.5
     * time; the last 1,500 m adds the flat 250.05, totalling 2,115.675.
     */
    public double calculateTaxiFare(double distance, double time) {
        double priceResult = 0;
        if (distance > 15000) {
            double distanceToEvaluate = distance - 15000;
            // Time is split in proportion to distance, and the recursion carries the remainder;
            // distance exceeds 15,000 here, so the division is never by zero.
            double timeToEvaluate = time * (distanceToEvaluate/distance);
            // Holiday is checked before night, so with both flags set the holiday rates apply; in
            // this top tier all three rates are 0.08 per metre with no time charge.
            if (!nightTraveling && !holidayTraveling) {
                priceResult += (distanceToEvaluate * 0.08) + (0 * timeToEvaluate);
                priceResult += calculateTaxiFare(15000, time - timeToEvaluate);
            }
            else if (holidayTraveling) {
                priceResult += (distanceToEvaluate * 0.08) + (0 * timeToEvaluate);
                priceResult += calculateTaxiFare(15000, time - timeToEvaluate);
            }
            else {
                if (nightTraveling) {
                    priceResult += (distanceToEvaluate * 0.08) + (0 * timeToEvaluate);
                    priceResult += calculateTaxiFare(15000, time - timeToEvaluate);
                }
            }
        }
        else if (distance > 6500) {
            double distanceToEvaluate = distance - 6500;
            double timeToEvaluate = time * (distanceToEvaluate/distance);
            if (!nightTraveling && !holidayTraveling) {
                priceResult += (distanceToEvaluate * 0.085) + (21.25 * timeToEvaluate / 1.5);
                priceResult += calculateTaxiFare(6500, time - timeToEvaluate);
            }
            else if (holidayTraveling) {
                // Holiday and night use the same rates in every tier, so either flag alone yields
                // the same fare.
                priceResult += (distanceToEvaluate * 0.0950) + (21.25 * timeToEvaluate / 1.5);
                priceResult += calculateTaxiFare(6500, time - timeToEvaluate);
            }
            else {
                if (nightTraveling) {
                    priceResult += (distanceToEvaluate * 0.0950) + (21.25 * timeToEvaluate / 1.5);
                    priceResult += calculateTaxiFare(6500, time - timeToEvaluate);
                }
            }
        }
        else if (distance > 1500) {
            double distanceToEvaluate = distance - 1500;
            double timeToEvaluate = time * (distanceToEvaluate/distance);
            if (!nightTraveling && !holidayTraveling) {
                priceResult += (distanceToEvaluate * 0.1) + (25 * timeToEvaluate / 3.0);
                priceResult += calculateTaxiFare(1500, time - timeToEvaluate);
            }
            else if (holidayTraveling) {
                priceResult += (distanceToEvaluate * 0.12) + (25 * timeToEvaluate / 3.0);
                priceResult += calculateTaxiFare(1500, time - timeToEvaluate);
            }
            else {
                if (nightTraveling) {
                    priceResult += (distanceToEvaluate * 0.12) + (25 * timeToEvaluate / 3.0);
                    priceResult += calculateTaxiFare(1500, time - timeToEvaluate);
                }
            }
        }
        else {
            // Distances of 1,500 m or less, including zero or negative ones, get only the flat
            // base charge, and time is not charged.
            if (!nightTraveling && !holidayTraveling) {
                priceResult += 250.04999999999998;
            } else if (holidayTraveling) {
                priceResult += 300;
            } else {
                if (nightTraveling) {
                    priceResult += 300;
                }
            }
        }


        return priceResult;
    }

    /**
     * Adds a fixed 100 × 56 = 5,600 to the fare passed in, regardless of the flags.
     */
    public double calculateInternationalFare(double fare) {
        return fare + 100 * 56;
    }
}
