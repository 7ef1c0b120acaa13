/*
 * Gson fills these from the ResponseData object; missing keys stay zero.
 */
package com.solteno.model;

public class TripEstimationResponseData {
    public double EstimatedPrice;
    public int TripDurationInMinutes;
    public double DistanceInKilometers;
}
