/*
 * Posted to ServerUrl/TripEstimationRequest, nesting the coordinates under a RequestData key.
 */
package com.solteno.requests;

import com.solteno.model.TripEstimationRequestData;

public class TripEstimationRequest {
    private TripEstimationRequestData RequestData;

    public void setRequestData(TripEstimationRequestData requestData) { RequestData = requestData; }
}
