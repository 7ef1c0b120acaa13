/*
 * A single app-wide static string; the tests read the last estimate's description from it.
 */
package com.solteno.model;

public class Model {
    public static String estimatedPrice;
}
