/*
 * Runs the real activity under Robolectric against a MockWebServer and checks what the screen and
 * Model show. Settings committed through TestApp.settings() build up within a test, but each
 * settings() call resets CountryCodeUrl to an unreachable address unless the test overrides it.
 * Responses are queued in the order the code is expected to request them.
 */
package com.solteno;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netinformatika.netcab.R;
import com.solteno.model.Model;

import java.util.*;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The rule gives each test a fresh server and shuts it down afterwards.
     */
    @Rule public MockWebServer server = new MockWebServer();

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This asserts that every row has a left drawable and returns the row names in screen order.
     */
    private static List<String> options(MainActivity activity) {
        LinearLayout options = activity.findViewById(R.id.options);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            assertNotNull(option.getCompoundDrawables()[0]);
            names.add(option.getText().toString());
        }
        return names;
    }

    @Test
    public void startShowsTheCountryCodeAndTheEnabledOptions() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"country_code\":\"RS\"}"));
        MainActivity activity = TestApp.start(TestApp.settings().putString("CountryCodeUrl", server.url("/check").toString())
                .putBoolean("Type2Enabled", false).putBoolean("Type20Enabled", true));
        assertEquals("Country code: RS", text(activity, R.id.country_code));
        // The only queued answer served the lookup, and its query asked for the country_code
        // field.
        assertEquals("country_code", server.takeRequest().getRequestUrl().queryParameter("fields"));
        // Types 1 to 3 are enabled by default, so Type2 off and Type20 on leave the rows for 1, 3
        // and 20.
        assertEquals(Arrays.asList("Air conditioning", "Baby seat", "Courier"), options(activity));

        // a failing lookup keeps the locale's code; vehicle types replace the categories
        activity = TestApp.start(TestApp.settings().putBoolean("EnableVehicleTypes", true)
                .putBoolean("VehicleType2Enabled", false).putBoolean("VehicleType20Enabled", true));
        assertEquals("Country code: " + Locale.getDefault().getCountry(), text(activity, R.id.country_code));
        // Type2Enabled is still false from the earlier commit, but only the VehicleType keys count
        // here: 1, 3 and 20.
        assertEquals(Arrays.asList("Standard", "Van", "Classic"), options(activity));
        // neither list
        assertTrue(options(TestApp.start(TestApp.settings().putBoolean("EnableVehicleTypes", false).putBoolean("MoreOptionCategory", false))).isEmpty());
    }

    @Test
    public void estimateShowsTheServersPriceOrAMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Response\":0,\"ResponseData\":{\"EstimatedPrice\":12.5,\"TripDurationInMinutes\":9,\"DistanceInKilometers\":4.2}}"));
        MainActivity activity = TestApp.start(TestApp.settings().putString("ServerUrl", server.url("/api").toString()));
        // One coordinate is copied into all four fields; EUR is the default currency.
        assertEquals("4.20 km, 9 min, 12.50 EUR", TestApp.estimate(activity, "45.1"));
        // The command class name is appended to ServerUrl's /api.
        assertEquals("/api/TripEstimationRequest", server.takeRequest().getPath());
        // neither the estimate nor the route summary comes back
        server.shutdown();
        assertEquals("No estimate came back.", TestApp.estimate(activity, "45.1"));
    }

    @Test
    public void unknownCommandPricesTheRouteSummaryWithTheDefaultTariff() throws Exception {
        // The tariffs are saved as text because AppSettings parses numbers from strings.
        SharedPreferences.Editor settings = TestApp.settings().putString("ServerUrl", server.url("/api").toString())
                .putString("TariffStartFee", "3").putString("TariffPriceKm", "2");
        // Each estimate consumes a status-5 answer and then a route summary, in queue order, so
        // two estimates need two pairs.
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setBody("{\"Response\":5}"));
            server.enqueue(new MockResponse().setBody("{\"Response\":0,\"TotalDistance\":12500,\"TotalTime\":1530}"));
        }
        MainActivity activity = TestApp.start(settings);
        // 3 + 12.5 * 2 to that + 10 * 12 / 100
        assertEquals("12.50 km, 25 min, 29.20 EUR", TestApp.estimate(activity, "45.1"));
        // Adding 31% gives 28 * 1.31 = 36.68 and 29.2 * 1.31 = 38.252, which shows as 38.25.
        assertEquals("Distance 12.50 km, about 25 min, price 28.00 to 29.20 EUR (36.68 to 38.25 EUR with 31% added)", Model.estimatedPrice);

        // the first 2 km within the start fee, and whole prices
        settings.putBoolean("EnableTariffCalculationFlatDistance", true).putBoolean("TariffPriceNoDecimals", true).commit();
        // 3 + (12.5 - 2) * 2 = 24, plus the same 1.2, gives 25.20.
        assertEquals("12.50 km, 25 min, 25.20 EUR", TestApp.estimate(activity, "45.1"));
        // Whole prices turn 25.2 into 25, while the 31% figures still use 24 and 25.2, giving
        // 31.44 and 33.01.
        assertEquals("Distance 12.50 km, about 25 min, price 24 to 25 EUR (31.44 to 33.01 EUR with 31% added)", Model.estimatedPrice);
    }
}
