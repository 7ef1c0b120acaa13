/*
 * Downloads an upgrade file on an AsyncTask worker into the external storage root and reports
 * start, percentage progress, success or failure through DownloadVersionUpgradeInterface.
 * doInBackground returns null for success and a short error text otherwise, and onPostExecute
 * relies on that convention to choose between onDownloadComplete and onDownloadFail. execute must
 * be given two strings: the source URL and the file name to write under external storage.
 */
package com.solteno.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVersionUpgrade extends AsyncTask<String, Integer, String> {

    private static final String TAG = "DownloadVersionUpgrade";
    private Context context;
    private DownloadVersionUpgradeInterface downloadCallback;
    /**
     * Handed back unchanged to onDownloadComplete; the file actually written is named by the
     * second execute argument, not by this field.
     */
    private String fileName;
    private int version;

    DownloadVersionUpgrade(Context context, DownloadVersionUpgradeInterface downloadCallback, String completeVersion, int version) {
        this.context = context;
        this.downloadCallback = downloadCallback;
        this.fileName = completeVersion;
        this.version = version;
    }

    /**
     * Runs on the worker thread. Every early return carries a message, so a failed space check, a
     * non-200 status or any exception all end in onDownloadFail.
     */
    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "Getting ready to download new version.");
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                input = connection.getInputStream();

                // Free space is available blocks times block size, computed in double so the
                // product of two ints cannot overflow on large volumes.
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                double sdAvailSize = (double)stat.getAvailableBlocks() * stat.getBlockSize();
                // getContentLength returns -1 when the server sends no length; the space check
                // then always passes and progress is never published.
                float fileLength = connection.getContentLength();
                Log.d(TAG, "sdAvailSize " + sdAvailSize + " fileLength " + fileLength);

                // Requires 10% headroom: a 50,000,000-byte file needs at least 55,000,000 free
                // bytes.
                if(sdAvailSize < (fileLength * 1.1F)) {
                    // A Toast must be shown on the main thread, hence the post to the main looper
                    // from this worker thread.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Not enough free space on external memory.", Toast.LENGTH_LONG).show());
                    return "Not enough free space";
                } else {
                    Log.d(TAG, "Attempting download!");

                    // download the file
                    File file = new File(Environment.getExternalStorageDirectory(), sUrl[1]);
                    file.createNewFile();
                    output = new FileOutputStream(file);

                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    Log.d(TAG, "Reading data!");
                    while((count = input.read(data)) != -1) {
                        // stop if the task was cancelled
                        if (isCancelled()) {
                            // Returning null here looks like success, but AsyncTask calls
                            // onCancelled instead of onPostExecute for a cancelled task, so no
                            // completion callback fires.
                            input.close();
                            return null;
                        }
                        // The running total drives the percentage; for example 2,048 bytes read of
                        // an 8,192-byte file publishes 25.
                        total += count;
                        // publishing the progress....
                        if(fileLength > 0)
                        {
                            // only if total length is known
                            publishProgress((int) (total * 100 / fileLength));
                        }
                        output.write(data, 0, count);
                    }
                    input.close();
                }
            }
            else
                return "HTTP " + connection.getResponseCode();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return e.toString();
        } finally {
            // Closing is best effort: close failures are ignored so the disconnect below still
            // runs.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }
            if (connection != null)
                connection.disconnect();
        }
        // Null tells onPostExecute the download succeeded.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.d(TAG, "onPreExecute()");
        // Runs on the UI thread before doInBackground starts.
        downloadCallback.onDownloadStart();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // Only the first value is read, since each publishProgress call sends a single percentage.
        downloadCallback.onDownloadProgressUpdate(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if(result != null)
        {
            Log.d(TAG, "Download error: " + result);
            downloadCallback.onDownloadFail();
        }
        else
        {
            Log.d(TAG, "File downloaded");
            downloadCallback.onDownloadComplete(fileName, version);
        }
    }

    /**
     * AsyncTask runs onPreExecute, onProgressUpdate and onPostExecute on the UI thread, so all
     * four methods are called there.
     */
    public interface DownloadVersionUpgradeInterface {
        void onDownloadStart();
        void onDownloadProgressUpdate(int progress);
        void onDownloadComplete(String newApp, int version);
        void onDownloadFail();
    }
}
