/*
 * Gson throws on fractional values for these int fields, so SendMessageTask then returns null;
 * 1530 seconds shows as 25 min in the tests.
 */
package com.solteno.responses;

public class GetRouteSummaryBetweenPointsResponse extends BaseResponse {
    // metres and seconds
    private int TotalDistance, TotalTime;

    public int getTotalDistance() { return TotalDistance; }
    public int getTotalTime() { return TotalTime; }
}
