/*
 * Checks the calculator's fares for 20000 and 1200, built term by term: 11597.55 by day and
 * 11832.5 at night.
 */
package com.solteno.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MerrTaxiPriceCalculatorTest {
    @Test
    public void faresOverEveryTier() {
        MerrTaxiPriceCalculator calculator = new MerrTaxiPriceCalculator();
        // 20 km in 1200: the time is split over the tiers as their distances are
        double day = 5000 * 0.08 + 8500 * 0.085 + 21.25 * 510 / 1.5 + 5000 * 0.1 + 25 * 300 / 3.0 + 250.05;
        assertEquals(day, calculator.calculateTaxiFare(20000, 1200), 1e-6);
        // A round trip is 1.5 times the single fare.
        assertEquals(day * 1.5, calculator.getRoudnTripPrice(20000, 1200), 1e-6);
        // The international fare adds 5600 to the fare passed in.
        assertEquals(day + 5600, calculator.calculateInternationalFare(day), 1e-6);
        double night = 5000 * 0.08 + 8500 * 0.095 + 21.25 * 510 / 1.5 + 5000 * 0.12 + 25 * 300 / 3.0 + 300;
        calculator.setNightTraveling(true);
        assertEquals(night, calculator.calculateTaxiFare(20000, 1200), 1e-6);
        // Night is switched off first, so the equal result comes from the holiday flag alone.
        calculator.setNightTraveling(false);
        calculator.setHolidayTraveling(true);
        assertEquals(night, calculator.calculateTaxiFare(20000, 1200), 1e-6);
    }
}
