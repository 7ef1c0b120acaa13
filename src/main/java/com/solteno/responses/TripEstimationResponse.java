/*
 * ResponseData stays null when the JSON lacks that key, even when Response is 0.
 */
package com.solteno.responses;

import com.solteno.model.TripEstimationResponseData;

public class TripEstimationResponse extends BaseResponse {
    private TripEstimationResponseData ResponseData;

    public TripEstimationResponseData getResponseData() { return ResponseData; }
}
