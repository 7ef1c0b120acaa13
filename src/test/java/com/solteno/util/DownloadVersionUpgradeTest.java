/*
 * Drives DownloadVersionUpgrade through its callback interface and records each callback as a
 * string in events. Free space is faked with ShadowStatFs before each run. The downloaded file is
 * checked in the external storage directory.
 */
package com.solteno.util;

import static org.junit.Assert.*;

import android.os.Environment;

import com.solteno.TestApp;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowStatFs;


@RunWith(RobolectricTestRunner.class)
public class DownloadVersionUpgradeTest implements DownloadVersionUpgrade.DownloadVersionUpgradeInterface {
    @Rule public MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    /**
     * Same directory and name as the target passed to execute.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "app.apk");

    private void download(String url, int freeBlocks) throws InterruptedException {
        // 100 blocks in total, freeBlocks of them free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, freeBlocks, freeBlocks);
        events.clear();
        new DownloadVersionUpgrade(RuntimeEnvironment.getApplication(), this, "app-2.apk", 2).execute(url, "app.apk");
        // "start" always comes first, so the wait needs at least two events and ends when the last
        // one is a completion or a failure.
        TestApp.idleUntil(() -> events.size() > 1 && events.get(events.size() - 1).matches("complete.*|fail"));
    }

    @Test
    public void downloadsToExternalStorageOrFails() throws Exception {
        // A 12,000-character body, which is larger than a single read buffer is likely to be.
        String body = "new version ".repeat(1000);
        server.enqueue(new MockResponse().setBody(body));
        download(server.url("/app.apk").toString(), 100);
        assertEquals("start", events.get(0));
        // The last two events must be full progress and a completion echoing the constructor's
        // file name and version.
        assertEquals(Arrays.asList("progress 100", "complete app-2.apk 2"), events.subList(events.size() - 2, events.size()));
        assertEquals(body, Files.readString(file.toPath()));

        // too little space, an error status, a malformed address
        file.delete();
        server.enqueue(new MockResponse().setBody(body));
        // With no free blocks only the file's absence is checked, not the events.
        download(server.url("/app.apk").toString(), 0);
        assertFalse(file.exists());
        server.enqueue(new MockResponse().setResponseCode(404));
        download(server.url("/app.apk").toString(), 100);
        // An error status fails before any progress is reported.
        assertEquals(Arrays.asList("start", "fail"), events);
        download("not an address", 100);
        assertEquals(Arrays.asList("start", "fail"), events);
    }

    public void onDownloadStart() { events.add("start"); }
    public void onDownloadProgressUpdate(int progress) { events.add("progress " + progress); }
    public void onDownloadComplete(String newApp, int version) { events.add("complete " + newApp + " " + version); }
    public void onDownloadFail() { events.add("fail"); }
}
