/*
 * Runs the single screen: it shows the device's country code, lists option rows and estimates a
 * trip from four typed coordinates. onCreate binds the settings, starts the country lookup and
 * builds the option rows once. The button then parses the fields into a TripEstimationRequestData
 * and hands it to EstimatedPriceCalculator. Parse errors and the calculator's answer both end up
 * in the same estimate view.
 */
package com.solteno;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netinformatika.netcab.R;
import com.solteno.model.MoreOptionModel;
import com.solteno.model.TripEstimationRequestData;
import com.solteno.util.AppSettings;
import com.solteno.util.CountryCodeDetector;
import com.solteno.util.EstimatedPriceCalculator;
import com.solteno.util.MoreOptionData;

public class MainActivity extends Activity {
    /**
     * Both views are only written from callbacks, so their text is whatever the latest answer or
     * error put there.
     */
    private TextView countryCode, estimate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every AppSettings getter reads the static preferences set here, so this must run before
        // any setting is read, including the currency read in the estimate callback.
        AppSettings.init(this);
        setContentView(R.layout.activity_main);
        countryCode = findViewById(R.id.country_code);
        estimate = findViewById(R.id.estimate);

        // the second answer comes from the detector's own thread
        new CountryCodeDetector(code -> runOnUiThread(() -> countryCode.setText(getString(R.string.str_country_code, code))));

        LinearLayout options = findViewById(R.id.options);
        // The rows are built once, at creation, so options switched on or off later only show
        // after the activity is rebuilt.
        for (MoreOptionModel option : new MoreOptionData(this).getMoreOptionData()) {
            TextView view = new TextView(this);
            view.setText(option.getOptionName());
            // The option icon is a drawable resource id placed left of the text; an id of 0 leaves
            // the row without an icon.
            view.setCompoundDrawablesWithIntrinsicBounds(option.getOptionIcon(), 0, 0, 0);
            options.addView(view);
        }

        findViewById(R.id.estimate_button).setOnClickListener(v -> estimate());
    }

    /**
     * Double.parseDouble trims surrounding spaces but throws NumberFormatException on empty text
     * or on a comma decimal such as 45,1.
     */
    private double coordinate(int id) {
        return Double.parseDouble(((EditText) findViewById(id)).getText().toString());
    }

    private void estimate() {
        TripEstimationRequestData requestData = new TripEstimationRequestData();
        try {
            requestData.setStartLocationLatitude(coordinate(R.id.start_lat));
            requestData.setStartLocationLongitude(coordinate(R.id.start_lon));
            requestData.setDestinationLocationLatitude(coordinate(R.id.dest_lat));
            requestData.setDestinationLocationLongitude(coordinate(R.id.dest_lon));
        } catch (NumberFormatException e) {
            // A single unreadable field stops the estimate before any request is built or sent.
            estimate.setText(R.string.str_invalid_coordinates);
            return;
        }
        // With the tests' strings, a distance of 4.2, 9 minutes and a price of 12.5 with the
        // default currency show as "4.20 km, 9 min, 12.50 EUR".
        EstimatedPriceCalculator.getTripEstimationResponseData(this, requestData, responseData -> estimate.setText(responseData == null
                ? getString(R.string.str_no_estimate)
                : getString(R.string.str_estimate_result, responseData.DistanceInKilometers, responseData.TripDurationInMinutes,
                        responseData.EstimatedPrice, AppSettings.getDefaultCurrency())));
    }
}
