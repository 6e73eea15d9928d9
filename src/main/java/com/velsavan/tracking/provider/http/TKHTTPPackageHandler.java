/*
 * Keeps tracking HTTP packages in a bounded, file-backed queue and sends them oldest first, one at
 * a time, on a background thread. initHandler must run first: it loads the saved queue and starts
 * the sender, and addPackage, getHTTPPackageCopy and writePackageQueue all use the queue it
 * creates. Each add or successful send is written back to the file and posted on EventBus as an
 * HTTPPackageQueueChangedEvent that carries a copy of the list, which the queue screen listens
 * for.
 */
package com.velsavan.tracking.provider.http;

import com.velsavan.core.LogTool;
import com.velsavan.core.network.SimpleHTTP;
import com.velsavan.core.util.FileUtil;
import com.velsavan.tracking.manager.TKManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class TKHTTPPackageHandler {

    private static final int PACKAGE_QUEUE_MAX_SIZE = 1000;

    /**
     * Static, so any later initHandler call returns early and never starts a second sender thread.
     */
    private static boolean isInitialized = false;
    private Thread internalThread;
    private AtomicBoolean threadStop = new AtomicBoolean();
    /**
     * Counts consecutive failed sends of the head package, drives the backoff below and is reset
     * after a 200 reply.
     */
    private int retryCount = 0;

    private final String PACKAGE_QUEUE_FILE = "tkHTTPPackageQueueData";
    private final String PACKAGE_QUEUE_NAME = "Package Queue";
    private ConcurrentLinkedQueue<TKHTTPPackage> packageQueue;

    private TKHTTPPackageHandler() {
    }

    public static TKHTTPPackageHandler getInstance() {
        return Holder.INSTANCE;
    }

    public void initHandler() {
        if (isInitialized) {
            return;
        }
        isInitialized = true;

        readPackageQueue();

        threadStop.set(false);
        internalThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!threadStop.get()) {
                    try {
                        if (packageQueue.isEmpty()) {
                            // We'll wait 0.05 sec and check again.
                            Thread.sleep(50);
                        } else {
                            // Peek rather than poll, so a failed package stays at the head and is
                            // retried before any later one.
                            TKHTTPPackage httpPackage = packageQueue.peek();
                            if (httpPackage == null) {
                                continue;
                            }

                            // Only HTTP 200 counts as delivered; any other code, even another 2xx,
                            // goes to the retry branch.
                            int responseCode = SimpleHTTP.postJsonToUrlWithResponseCode(httpPackage.getJson(), httpPackage.getUrl());
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                packageQueue.remove(httpPackage);
                                retryCount = 0;
                                EventBus.getDefault().post(new HTTPPackageQueueChangedEvent(new ArrayList<>(packageQueue)));
                                writePackageQueue();
                            } else {
                                // The response code is not 200.
                                retryCount++;
                                // If the count increases, it will wait longer.
                                int sleepDuration = (int) Math.pow(2, retryCount) * 5 * 1000;
                                // The wait doubles with each failure: retryCount 1 waits 10000 ms,
                                // 2 waits 20000 ms, 3 waits 40000 ms.
                                Thread.sleep(sleepDuration);
                            }
                        }
                    } catch (Exception e) {
                        // An interrupted sleep or a send error is only printed, and the loop goes
                        // on with the same head package.
                        e.printStackTrace();
                    }
                }
            }
        }, "zentk-http-sender");

        internalThread.start();
    }

    public void addPackage(TKHTTPPackage httpPackage) {
        // Needs initHandler first, since packageQueue is created there; the save also trims the
        // queue to its cap before the event is posted.
        packageQueue.offer(httpPackage);
        writePackageQueue();
        EventBus.getDefault().post(new HTTPPackageQueueChangedEvent(new ArrayList<>(packageQueue)));
    }

    public List<TKHTTPPackage> getHTTPPackageCopy() {
        return new ArrayList<>(packageQueue);
    }

    void readPackageQueue() {
        try {
            // A missing or unreadable file ends up as an empty queue below, so startup works
            // without saved data.
            packageQueue = FileUtil.readObjectFromFile(
                    TKManager.getInstance().getActivity(),
                    PACKAGE_QUEUE_FILE,
                    PACKAGE_QUEUE_NAME,
                    ConcurrentLinkedQueue.class);
        } catch (Exception e) {
            LogTool.e("ztk", "Failed to read %s file (%s)", PACKAGE_QUEUE_NAME, e.getMessage());
            packageQueue = null;
        }

        if (packageQueue != null) {
            LogTool.d("ztk", "Package handler read %d packages", packageQueue.size());
            EventBus.getDefault().post(new HTTPPackageQueueChangedEvent(new ArrayList<>(packageQueue)));
        } else {
            packageQueue = new ConcurrentLinkedQueue<>();
        }
    }

    void writePackageQueue() {
        int skippedCount = 0;
        // Polls from the head, so the oldest packages go first: with 1003 queued, 3 are dropped
        // and logged.
        while (packageQueue.size() > PACKAGE_QUEUE_MAX_SIZE) {
            packageQueue.poll();
            skippedCount++;
        }

        if (skippedCount > 0) {
            LogTool.i("ztk", "%d packages skipped.", skippedCount);
        }
        FileUtil.writeObjectToFile(packageQueue,
                TKManager.getInstance().getActivity(),
                PACKAGE_QUEUE_FILE,
                PACKAGE_QUEUE_NAME);
    }

    void stop() {
        // Only sets the flag; the thread leaves its loop at the next check, after any send or
        // sleep in progress ends.
        threadStop.set(true);
    }

    private static class Holder {
        private static final TKHTTPPackageHandler INSTANCE = new TKHTTPPackageHandler();
    }

    public static class HTTPPackageQueueChangedEvent {
        /**
         * Call sites pass a fresh ArrayList, so later queue changes do not alter a list a
         * subscriber already holds.
         */
        List<TKHTTPPackage> packageList;

        public HTTPPackageQueueChangedEvent(List<TKHTTPPackage> packageList) {
            this.packageList = packageList;
        }

        public List<TKHTTPPackage> getPackageList() {
            return packageList;
        }
    }
}
