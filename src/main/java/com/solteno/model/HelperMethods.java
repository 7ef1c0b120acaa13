/*
 * Builds a Tariff from the stored tariff settings, which default to 2.0, 1.0 and 10.0.
 */
package com.solteno.model;

import com.solteno.util.AppSettings;

public class HelperMethods {
    public static Tariff getDefaultTariff(boolean flag) {
        return new Tariff(AppSettings.getTariffStartFee(), AppSettings.getTariffPriceKm(), AppSettings.getTariffWaitTimeHour());
    }
}
