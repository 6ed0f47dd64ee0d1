/*
 * startDownload sends the name, URL and package name to this service. Each start queues one job on
 * a single worker thread. The job downloads the file, tells ThemeDownloadManager the package is
 * finished, and broadcasts progress and status. Every broadcast carries the url extra, the one key
 * that links it to its request.
 */
package com.bralerix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.ContentApi;
import download.ThemeDownloadManager;
import setup.SetupRepository;

/**
 * Downloads a theme's file from its URL into the downloaded themes (files/themes/download/<pkg>/
 * theme.json), one at a time, and reports progress (0 to 100) and status (1 done, 3 failed) over
 * LocalBroadcastManager, each with the URL.
 */
public class PackThemeDownloadService extends Service {
    public static final String ACTION_STATUS = "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED";
    public static final String ACTION_PROGRESS = "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED";
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 3;

    /**
     * One worker thread runs the jobs one after another in arrival order, so two downloads never
     * overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void startDownload(Context context, String name, String url, String packageName) {
        Intent intent = new Intent(context, PackThemeDownloadService.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        intent.putExtra("package_name", packageName);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no request, so nothing is queued.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("url");
        String packageName = intent.getStringExtra("package_name");
        executor.execute(() -> {
            download(url, packageName);
            // stopSelf with this start id stops the service only if no later start has arrived, so
            // jobs still queued are not cut off.
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private void download(String url, String packageName) {
        // Every download first reports 0, and reports 100 only if it succeeded; a failure goes
        // straight from 0 to the failed status.
        sendProgress(url, 0);
        boolean success;
        try {
            File dir = new File(SetupRepository.themesDir("download"), packageName);
            ContentApi.download(url, new File(dir, "theme.json"));
            success = true;
        } catch (IOException e) {
            success = false;
        }
        // The manager hears of the finish in both outcomes, before the last progress and status
        // are sent.
        ThemeDownloadManager.getInstance().finish(packageName);
        if (success) {
            sendProgress(url, 100);
        }
        Intent status = new Intent(ACTION_STATUS);
        status.putExtra("url", url);
        status.putExtra("status", success ? STATUS_SUCCESS : STATUS_FAILED);
        // Receivers get show_tip true only together with STATUS_FAILED, 3.
        status.putExtra("show_tip", !success);
        LocalBroadcastManager.getInstance(this).sendBroadcast(status);
    }

    private void sendProgress(String url, int progress) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra("url", url);
        intent.putExtra("progress", progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // shutdown accepts no new jobs, but those already queued still run.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
