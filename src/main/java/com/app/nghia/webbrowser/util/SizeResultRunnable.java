/*
 * Applies FileSizeTask's result to its dialog on the UI thread: a non-empty size text replaces the
 * message, and the extension is appended in every case.
 */
package com.app.nghia.webbrowser.util;

import android.text.TextUtils;

class SizeResultRunnable implements Runnable {
    final FileSizeTask task;
    final String sizeText;
    final String extension;

    SizeResultRunnable(FileSizeTask task, String sizeText, String extension) {
        this.task = task;
        this.sizeText = sizeText;
        this.extension = extension;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(sizeText)) {
            task.dialog.setMessage(sizeText);
        }
        task.dialog.appendExtension(extension);
    }

}
