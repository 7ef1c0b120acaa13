/*
 * Route-summary command: its class name becomes the URL path, and the coordinates travel as JSON
 * strings under these capitalised keys.
 */
package com.solteno.requests;

public class GetRouteSummaryBetweenPoints {
    private String StartLat, StartLon, EndLat, EndLon;

    public void setStartLat(String startLat) { StartLat = startLat; }
    public void setStartLon(String startLon) { StartLon = startLon; }
    public void setEndLat(String endLat) { EndLat = endLat; }
    public void setEndLon(String endLon) { EndLon = endLon; }
}
