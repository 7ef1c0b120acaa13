/*
 * Produces a trip estimate of price, minutes and kilometres for a start and destination pair.
 * getTripEstimationResponseData first asks the server through an asynchronous SendMessageTask; a
 * TripEstimationResponse with code 0 is passed straight to the callback, and any other outcome
 * falls back to a locally computed estimate. The local path fetches a route summary synchronously,
 * prices it with the default tariff and AppSettings, and also stores a formatted summary string in
 * Model.estimatedPrice.
 */
package com.solteno.util;

import android.content.Context;
import android.util.Log;

import com.solteno.SendMessageTask;
import com.solteno.model.HelperMethods;
import com.solteno.model.Model;
import com.solteno.model.Tariff;
import com.solteno.model.TripEstimationRequestData;
import com.solteno.model.TripEstimationResponseData;
import com.solteno.requests.GetRouteSummaryBetweenPoints;
import com.solteno.requests.TripEstimationRequest;
import com.solteno.responses.GetRouteSummaryBetweenPointsResponse;
import com.solteno.responses.TripEstimationResponse;
import com.netinformatika.netcab.R;

import java.text.DecimalFormat;

public class EstimatedPriceCalculator {
    public interface EstimatedPriceCalculatorInterface {
        void onDataReturn(TripEstimationResponseData responseData);
    }

    public static void getTripEstimationResponseData(final Context context, final TripEstimationRequestData requestData, final EstimatedPriceCalculatorInterface calculatorInterface) {
        TripEstimationRequest request = new TripEstimationRequest();
        request.setRequestData(requestData);
        new SendMessageTask((command, result) -> {
            TripEstimationResponseData responseData;

            // Code 5 and every other non-success reply take the same local fallback, and the
            // callback receives null if that fallback cannot price the route.
            if(result.getResponse() == 5) {
                responseData = EstimatedPriceCalculator.getTripEstimationResponseDataOldLogic(context,
                                requestData.getStartLocationLatitude(), requestData.getStartLocationLongitude(),
                                requestData.getDestinationLocationLatitude(), requestData.getDestinationLocationLongitude());
                calculatorInterface.onDataReturn(responseData);
            } else {
                if(result.getResponse() == 0 && result instanceof TripEstimationResponse) {
                    responseData = ((TripEstimationResponse)result).getResponseData();
                    calculatorInterface.onDataReturn(responseData);
                } else {
                    responseData = EstimatedPriceCalculator.getTripEstimationResponseDataOldLogic(context,
                            requestData.getStartLocationLatitude(), requestData.getStartLocationLongitude(),
                            requestData.getDestinationLocationLatitude(), requestData.getDestinationLocationLongitude());
                    calculatorInterface.onDataReturn(responseData);
                }
            }
        }, context).execute(request);
    }

    /**
     * Blocks until the route summary request completes, and returns null when either the route
     * summary or the default tariff is unavailable.
     */
    private static TripEstimationResponseData getTripEstimationResponseDataOldLogic(Context context, double startLat, double startLon, double endLat, double endLon) {
        GetRouteSummaryBetweenPoints summary = new GetRouteSummaryBetweenPoints();

        summary.setStartLat(String.valueOf(startLat));
        summary.setStartLon(String.valueOf(startLon));
        summary.setEndLat(Double.toString(endLat));
        summary.setEndLon(Double.toString(endLon));
        // The callback is left empty because the result is taken from the synchronous return
        // value.
        GetRouteSummaryBetweenPointsResponse response = (GetRouteSummaryBetweenPointsResponse) new SendMessageTask((command, result) -> {
        }, context).executeSynchronously(summary);

        Tariff tariff = HelperMethods.getDefaultTariff(true);

        if((response != null) && (tariff != null)) {
            double priceResult;
            double maxPriceResult;
            DecimalFormat nf = AppFormatter.getNumberFormat();
            DecimalFormat nfInt = new DecimalFormat("#0");

            if(!AppSettings.getEnableTariffCalculationFlatDistance()) {
                // Per-kilometre pricing: 12,500 m at priceKm 2 with startFee 3 gives 12.5 × 2 + 3
                // = 28.
                priceResult = (response.getTotalDistance() / 1000.00 * tariff.getPriceKm()) + tariff.getStartFee();
            } else {
                // Flat-distance mode charges only the start fee up to the limit; with a 5 km limit
                // the same trip gives 3 + 7.5 × 2 = 18, and anything under 5 km costs just 3.
                priceResult = tariff.getStartFee();
                if(response.getTotalDistance() >= AppSettings.getTariffFlatDistanceLimit() * 1000) {
                    priceResult += ((response.getTotalDistance() - (AppSettings.getTariffFlatDistanceLimit() * 1000)) / 1000.00 * tariff.getPriceKm());
                }
            }

            maxPriceResult = priceResult;

            // The upper bound adds waitTimeHour per kilometre divided by 100; waitTimeHour 50 over
            // 12,000 m adds 50 × 12 / 100 = 6.
            maxPriceResult += ((tariff.getWaitTimeHour() * (response.getTotalDistance() / 1000)) / 100.00);

            // Integer division truncates: a totalTime of 1,830 gives 30.
            int howLong = response.getTotalTime()/60;

            // The resource string carries placeholders {0} to {6} filled by plain text
            // replacement; a placeholder absent from the string is simply skipped.
            String answer = context.getResources().getString(R.string.str_price_information);
            answer = answer.replace("{0}", nf.format(response.getTotalDistance() / 1000.0));
            // With the no-decimals setting on, the price pair is formatted with no fraction
            // digits, while {4} and {5} below always use the decimal format.
            if(!AppSettings.getTariffPriceNoDecimals()) {
                answer = answer.replace("{1}", nf.format(priceResult));
                answer = answer.replace("{2}", nf.format(maxPriceResult));
            } else {
                answer = answer.replace("{1}", nfInt.format(priceResult));
                answer = answer.replace("{2}", nfInt.format(maxPriceResult));
            }
            answer = answer.replace("{3}", nfInt.format(howLong));
            answer = answer.replace("{4}", nf.format(priceResult * 1.31));
            answer = answer.replace("{5}", nf.format(maxPriceResult * 1.31));
            answer = answer.replace("{6}", AppSettings.getDefaultCurrency());
            // Stored globally in Model as well as returned in the response data.
            Model.estimatedPrice = answer;

            Log.d("Booking OverView", ":::(" + startLat + "," + startLon + ")(" + endLat + "," + endLon + ")" +  nf.format(maxPriceResult) + "," + AppTime.getDestinationTime(howLong) + "," + nf.format(response.getTotalDistance() / 1000.0));

            TripEstimationResponseData responseData = new TripEstimationResponseData();
            // The returned price is the upper bound, not priceResult.
            responseData.EstimatedPrice = maxPriceResult;
            responseData.TripDurationInMinutes = howLong;
            // Casting before dividing keeps the fractional kilometres, so 12,500 m becomes 12.5.
            responseData.DistanceInKilometers = (double) response.getTotalDistance() / 1000;

            return responseData;
        }

        return null;
    }
}
