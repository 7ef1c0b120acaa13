/*
 * Formats with two decimals and at least one integer digit, so 0.5 gives 0.50; separators follow
 * the default locale.
 */
package com.solteno.util;

import java.text.DecimalFormat;

public class AppFormatter {
    public static DecimalFormat getNumberFormat() {
        return new DecimalFormat("#0.00");
    }
}
