/*
 * Shows download progress inside a dialog layer, starts a download, and turns the action text into
 * an open button once the download completes. showDownloadDialog sets up the layer with this view
 * as its content and registers a click handler for the action id. It then calls startDownload,
 * whose listener callbacks update the progress bar, the size and percent texts, and
 * downloadedFile. The shared downloadedFile field connects the download callbacks to the click
 * handler: clicks do nothing until it is set. When autoOpen is true, a finished download clicks
 * the action view itself, so the file opens through that same handler.
 */
package com.renvemex.neo.common.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.file.FileUtils;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.util.DownloadUtils;

import java.io.File;

import per.goweii.anylayer.DialogLayer;

public class DownloadDialogView extends LinearLayout {

    private TextView progressText;
    private TextView sizeText;
    private ProgressBar progressBar;
    private TextView actionButton;

    private DialogLayer dialogLayer;
    /**
     * onFinished reads this flag; no code here sets it to false, so each finished download
     * triggers a click on the action view.
     */
    private boolean autoOpen = true;
    /**
     * Stays null until onFinished runs, and the click handler returns early while it is null.
     */
    private File downloadedFile;

    public DownloadDialogView(Context context) {
        this(context, null);
    }

    public DownloadDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void dismissDialog() {
        if (dialogLayer != null) dialogLayer.f();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_download, this, true);
        progressBar = findViewById(R.id.dialog_download_progressBar);
        progressText = findViewById(R.id.dialog_download_txt_progress);
        sizeText = findViewById(R.id.dialog_download_txt_progress_size);
        actionButton = findViewById(R.id.dialog_download_txt_action);

    }

    /**
     * Puts the views back in their idle state after a failed download: range 0–100, progress 0,
     * size "0B", percent "0", and the download label.
     */
    private void resetViews() {
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(0);
        }

        if (sizeText != null) sizeText.setText("0B");
        if (progressText != null) progressText.setText("0");
        if (actionButton != null) actionButton.setText(R.string.txt_download);
    }

    private void startDownload(String url) {
        DownloadUtils.download(url, new DownloadUtils.DownloadListener() {
            @Override
            public void onFinished(File file) {
                // Set before performClick so the click handler sees a non-null file and opens it.
                downloadedFile = file;

                if (autoOpen && actionButton != null) actionButton.performClick();
            }

            @Override
            public void onFailed() {
                resetViews();
            }

            @Override
            public void onProgress(int progress) {
                setProgress(progress);
            }

            @Override
            public void onTotalSize(int size) {
                // Size updates are posted to the UI thread of the current activity; if there is
                // none, the size text keeps its previous value.
                Activity activity = BmyApp.getCurrentBaseActivity();

                if (sizeText != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sizeText.setText(FileUtils.formatSize(size));
                        }
                    });
                }
            }
        });
    }

    /**
     * Progress is taken as a percentage against a maximum of 100, and the percent text shows the
     * bare number, so 42 shows "42". At 100 or above, the label changes to "open" and turns blue.
     */
    private void setProgress(int progress) {
        if (progressBar != null) progressBar.setProgress(progress);
        if (progressText != null) progressText.setText(progress + "");
        if (progress >= 100) {
            if (actionButton != null) {
                actionButton.setText(R.string.txt_open);
                actionButton.setTextColor(ResUtils.getColor(R.color.text_main_blue));
            }
        }
    }

    /**
     * @param close 为 false 时，点击打开文件后关闭弹窗
     */
    public void showDownloadDialog(boolean close, String url) {
        dialogLayer = per.goweii.anylayer.AnyLayer.a(getContext());
        dialogLayer.J(false);
        dialogLayer.I(false);
        dialogLayer.L(this);
        dialogLayer.H(R.color.dialog_bg);
        dialogLayer.O(Gravity.CENTER);
        dialogLayer.m(new per.goweii.anylayer.g_2.g_3() {
            @Override
            public void a(per.goweii.anylayer.g_2 dialogLayer, View v) {
                // Clicks made while the download is still running are ignored.
                if (downloadedFile == null) return;

                if (!close) dismissDialog();
                DownloadUtils.openFile(getContext(), downloadedFile);
            }
        }, R.id.dialog_download_txt_action);
        dialogLayer.x();
        // The download starts only after the layer is built, so every callback updates views that
        // are already inside the dialog.
        startDownload(url);
    }


}
