/*
 * Each task runs one JSON exchange with the server off the main thread. It reports the parsed
 * answer to a callback on the main thread, or returns it to a caller that blocks. The request's
 * class name picks both the URL path and the response class, so a new command needs a matching
 * class in com.solteno.responses.
 */
package com.solteno;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.solteno.responses.BaseResponse;
import com.solteno.util.AppSettings;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// POSTs a request as JSON to ServerUrl/<its class> and reads the answer into the response class named after it.
public class SendMessageTask extends AsyncTask<Object, Void, BaseResponse> {
    public interface SendMessageTaskInterface {
        void onMessageResult(Object command, BaseResponse result);
    }

    private static final Gson gson = new Gson();
    private static final OkHttpClient client = new OkHttpClient();
    private SendMessageTaskInterface callback;
    /**
     * This is written on the worker thread and read in onPostExecute; AsyncTask makes writes in
     * doInBackground visible there.
     */
    private Object command;

    public SendMessageTask(SendMessageTaskInterface callback, Context context) {
        this.callback = callback;
    }

    @Override
    protected BaseResponse doInBackground(Object... requests) {
        command = requests[0];
        String name = command.getClass().getSimpleName();
        try {
            Request request = new Request.Builder().url(AppSettings.getServerUrl() + "/" + name)
                    .post(RequestBody.create(gson.toJson(command), MediaType.get("application/json"))).build();
            Response response = client.newCall(request).execute();
            // For example, TripEstimationRequest becomes TripEstimationRequestResponse and then
            // TripEstimationResponse, while GetRouteSummaryBetweenPoints becomes
            // GetRouteSummaryBetweenPointsResponse.
            String responseClass = "com.solteno.responses." + (name + "Response").replace("RequestResponse", "Response");
            // The body is parsed whatever the HTTP status. A missing class, non-JSON text or a
            // class that does not extend BaseResponse all end in the catch below, which returns
            // null.
            return (BaseResponse) gson.fromJson(response.body().string(), Class.forName(responseClass));
        } catch (Exception e) {
            Log.e("SendMessageTask", name + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(BaseResponse result) {
        // The callback never receives null; a failed exchange arrives as a bare BaseResponse whose
        // code is -1.
        callback.onMessageResult(command, result != null ? result : new BaseResponse());
    }

    // Waits for the exchange on the task's worker thread; null when it failed.
    public BaseResponse executeSynchronously(Object request) {
        try {
            // get() blocks the caller, and onPostExecute still fires afterwards on the main
            // thread. A task that has already been executed throws IllegalStateException, which
            // also gives null here.
            return executeOnExecutor(THREAD_POOL_EXECUTOR, request).get();
        } catch (Exception e) {
            return null;
        }
    }
}
