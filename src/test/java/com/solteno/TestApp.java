/*
 * Helpers shared by the Robolectric tests for setting up and driving MainActivity. settings()
 * opens an editor preset with an unreachable lookup address, start() commits it and builds the
 * activity, and estimate() fills the fields, clicks and waits. Waiting works by polling while the
 * main looper is drained, because answers arrive on other threads and are posted back to it.
 */
package com.solteno;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netinformatika.netcab.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

public class TestApp {
    public static SharedPreferences.Editor settings() {
        // Nothing listens on loopback port 1, so the country lookup fails quickly unless a test
        // sets its own URL.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("CountryCodeUrl", "http://127.0.0.1:1");
    }

    /**
     * The wait is at most 200 rounds of 50 ms, about 10 seconds. It returns silently on timeout,
     * so callers then assert on whatever is there.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static MainActivity start(SharedPreferences.Editor settings) throws InterruptedException {
        settings.commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This waits for the detector's threads by name, so that the answers they post are queued
        // before the idle call below runs them.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("CountryCodeDetector-")) thread.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the last coordinate is repeated
    public static String estimate(MainActivity activity, String... coordinates) throws InterruptedException {
        int[] fields = {R.id.start_lat, R.id.start_lon, R.id.dest_lat, R.id.dest_lon};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(coordinates[Math.min(i, coordinates.length - 1)]);
        }
        TextView estimate = activity.findViewById(R.id.estimate);
        // Clearing first means the wait ends only when a new answer is written.
        estimate.setText("");
        activity.findViewById(R.id.estimate_button).performClick();
        idleUntil(() -> estimate.length() > 0);
        return estimate.getText().toString();
    }
}
