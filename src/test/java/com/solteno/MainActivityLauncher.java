/*
 * Robolectric entry point that starts the activity against a server on 127.0.0.1. The port comes
 * from the port property, 8080 by default. It can run one estimate and then prints every text on
 * the screen, depth first.
 */
package com.solteno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The host's part of the start (README): the app set up against the stub, a trip estimated, the screen printed.
@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncher {
    @Test
    public void launch() throws Exception {
        String server = "http://127.0.0.1:" + System.getProperty("port", "8080"), trip = System.getProperty("trip");
        MainActivity activity = TestApp.start(TestApp.settings().putString("ServerUrl", server).putString("CountryCodeUrl", server + "/check"));
        // Four padding commas and a split limit of -1 keep the empty slots. So trip 45.1,19.8
        // fills only the start fields, and the empty destination shows the invalid-coordinates
        // text.
        if (trip != null) TestApp.estimate(activity, (trip + ",,,,").split(",", -1));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // EditTexts and buttons extend TextView, so typed coordinates and button labels are
        // printed as well.
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
