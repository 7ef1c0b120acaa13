/*
 * Holds the start and destination coordinates of a trip as doubles. MainActivity fills them from
 * the text fields, and TripEstimationRequest sends them as the RequestData object. Any field left
 * unset is sent as 0.0.
 */
package com.solteno.model;

public class TripEstimationRequestData {
    /**
     * Gson writes these exact field names as JSON keys, so renaming a field changes the wire
     * format; the local test server reads these four keys by name.
     */
    private double StartLocationLatitude, StartLocationLongitude, DestinationLocationLatitude, DestinationLocationLongitude;

    public double getStartLocationLatitude() { return StartLocationLatitude; }
    public void setStartLocationLatitude(double value) { StartLocationLatitude = value; }
    public double getStartLocationLongitude() { return StartLocationLongitude; }
    public void setStartLocationLongitude(double value) { StartLocationLongitude = value; }
    public double getDestinationLocationLatitude() { return DestinationLocationLatitude; }
    public void setDestinationLocationLatitude(double value) { DestinationLocationLatitude = value; }
    public double getDestinationLocationLongitude() { return DestinationLocationLongitude; }
    public void setDestinationLocationLongitude(double value) { DestinationLocationLongitude = value; }
}
