/*
 * A static facade over one SharedPreferences instance, with a default wired into each getter.
 * Nothing is cached: every call reads the store again, so a value committed after init is seen on
 * the next call. Numbers are parsed on every read. The option flags share one key pattern with a
 * numeric suffix, and their defaults depend on that number.
 */
package com.solteno.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// Each setting is kept in the default SharedPreferences under its getter's name less "get"; numbers as text.
public class AppSettings {
    /**
     * This is null until init runs, and every getter dereferences it, so a getter called before
     * init throws NullPointerException.
     */
    private static SharedPreferences preferences;

    /**
     * MainActivity calls this first in onCreate; a later call simply replaces the reference.
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A key saved under a different type makes getBoolean throw ClassCastException.
     */
    private static boolean flag(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * The default is turned into text so that missing and stored values take the same parse. A
     * missing TariffPriceKm gives "1.0", which parses to 1.0, and a stored "2" gives 2.0. Text
     * such as "2,5" throws NumberFormatException, and a key saved with putFloat makes getString
     * throw ClassCastException.
     */
    private static double number(String key, double defaultValue) {
        return Double.parseDouble(preferences.getString(key, String.valueOf(defaultValue)));
    }

    /**
     * Numbers 1 to 3 default to enabled and 4 upward to disabled, so with nothing saved
     * vehicleType(3) is true and vehicleType(4) is false; the key for 7 is VehicleType7Enabled.
     */
    private static boolean vehicleType(int n) { return flag("VehicleType" + n + "Enabled", n <= 3); }
    /**
     * Same rule as vehicleType, under keys such as Type7Enabled.
     */
    private static boolean type(int n) { return flag("Type" + n + "Enabled", n <= 3); }

    /**
     * There is no default: string concatenation then turns a missing value into the text "null",
     * OkHttp rejects that URL, and SendMessageTask returns null.
     */
    public static String getServerUrl() { return preferences.getString("ServerUrl", null); }
    public static String getCountryCodeUrl() { return preferences.getString("CountryCodeUrl", "http://api.ipstack.com/check"); }
    public static String getDefaultCurrency() { return preferences.getString("DefaultCurrency", "EUR"); }
    public static double getTariffStartFee() { return number("TariffStartFee", 2.0); }
    public static double getTariffPriceKm() { return number("TariffPriceKm", 1.0); }
    public static double getTariffWaitTimeHour() { return number("TariffWaitTimeHour", 10.0); }
    /**
     * In the tests, a start fee of 3, a rate of 2 and 12.5 km give a base of 28.00 with this off
     * and 24 with it on, that is 3 + (12.5 - 2) * 2.
     */
    public static boolean getEnableTariffCalculationFlatDistance() { return flag("EnableTariffCalculationFlatDistance", false); }
    public static double getTariffFlatDistanceLimit() { return number("TariffFlatDistanceLimit", 2.0); }
    public static boolean getTariffPriceNoDecimals() { return flag("TariffPriceNoDecimals", false); }
    /**
     * Off by default. In the tests, switching this on replaces the Type rows with VehicleType
     * rows, and with both this and MoreOptionCategory off the list is empty.
     */
    public static boolean getEnableVehicleTypes() { return flag("EnableVehicleTypes", false); }
    public static boolean getMoreOptionCategory() { return flag("MoreOptionCategory", true); }

    /**
     * There is one fixed getter per number from 1 to 20, and each takes its default from
     * vehicleType's n <= 3 rule.
     */
    public static boolean getVehicleType1Enabled() { return vehicleType(1); }
    public static boolean getVehicleType2Enabled() { return vehicleType(2); }
    public static boolean getVehicleType3Enabled() { return vehicleType(3); }
    public static boolean getVehicleType4Enabled() { return vehicleType(4); }
    public static boolean getVehicleType5Enabled() { return vehicleType(5); }
    public static boolean getVehicleType6Enabled() { return vehicleType(6); }
    public static boolean getVehicleType7Enabled() { return vehicleType(7); }
    public static boolean getVehicleType8Enabled() { return vehicleType(8); }
    public static boolean getVehicleType9Enabled() { return vehicleType(9); }
    public static boolean getVehicleType10Enabled() { return vehicleType(10); }
    public static boolean getVehicleType11Enabled() { return vehicleType(11); }
    public static boolean getVehicleType12Enabled() { return vehicleType(12); }
    public static boolean getVehicleType13Enabled() { return vehicleType(13); }
    public static boolean getVehicleType14Enabled() { return vehicleType(14); }
    public static boolean getVehicleType15Enabled() { return vehicleType(15); }
    public static boolean getVehicleType16Enabled() { return vehicleType(16); }
    public static boolean getVehicleType17Enabled() { return vehicleType(17); }
    public static boolean getVehicleType18Enabled() { return vehicleType(18); }
    public static boolean getVehicleType19Enabled() { return vehicleType(19); }
    public static boolean getVehicleType20Enabled() { return vehicleType(20); }
    /**
     * Same twenty-getter pattern, with defaults from type's n <= 3 rule.
     */
    public static boolean getType1Enabled() { return type(1); }
    public static boolean getType2Enabled() { return type(2); }
    public static boolean getType3Enabled() { return type(3); }
    public static boolean getType4Enabled() { return type(4); }
    public static boolean getType5Enabled() { return type(5); }
    public static boolean getType6Enabled() { return type(6); }
    public static boolean getType7Enabled() { return type(7); }
    public static boolean getType8Enabled() { return type(8); }
    public static boolean getType9Enabled() { return type(9); }
    public static boolean getType10Enabled() { return type(10); }
    public static boolean getType11Enabled() { return type(11); }
    public static boolean getType12Enabled() { return type(12); }
    public static boolean getType13Enabled() { return type(13); }
    public static boolean getType14Enabled() { return type(14); }
    public static boolean getType15Enabled() { return type(15); }
    public static boolean getType16Enabled() { return type(16); }
    public static boolean getType17Enabled() { return type(17); }
    public static boolean getType18Enabled() { return type(18); }
    public static boolean getType19Enabled() { return type(19); }
    public static boolean getType20Enabled() { return type(20); }
}
