/*
 * Reports a country code to a callback twice: first synchronously from the default locale inside
 * the constructor, then again from a background thread once an HTTP lookup returns a JSON object
 * with a country_code field. The background thread overwrites the countryCode field and calls the
 * same callback, so the callback can run on a non-UI thread, and its second value may differ from
 * the first.
 */
package com.solteno.util;

import java.net.Proxy;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class CountryCodeDetector {
    public interface CountryCodeDetectorInterface {
        void countryCodeDetected(String countryCode);
    }

    private CountryCodeDetectorInterface _callback;
    private String countryCode;

    public CountryCodeDetector(CountryCodeDetectorInterface callback) {
        _callback = callback;

        // The locale value is delivered before the constructor returns, so the callback runs
        // before the caller even holds the new object.
        countryCode = Locale.getDefault().getCountry();
        _callback.countryCodeDetected(countryCode);

        // A new, randomly named thread per instance keeps the blocking network call off the
        // caller's thread.
        Thread thread = new Thread() {
            public void run() {
                getCountryCode();
            }
        };
        thread.setName("CountryCodeDetector-" + UUID.randomUUID());
        thread.start();
    }

    private void getCountryCode() {
        OkHttpClient client;
        Request request;
        Response response;
        String fields = "country_code";
        StringBuilder result = new StringBuilder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();

        request = new Request.Builder().url(AppSettings.getCountryCodeUrl() +
                "?access_key=YOUR_IPSTACK_ACCESS_KEY" +
                "&output=json&fields=" + fields).build();

        try {
            response = client.newCall(request).execute();

            // On any status other than 200 nothing is appended, the JSON parse below throws, and
            // the catch swallows it, so the callback keeps only the locale value.
            if (response.code() == 200 && response.body() != null) {
                result.append(response.body().string());
            }
            response.close();

            JSONObject object = new JSONObject(result.toString());
            // optString does not throw when the field is absent, and whatever it returns is still
            // passed to the callback.
            countryCode = object.optString("country_code");
            _callback.countryCodeDetected(countryCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
