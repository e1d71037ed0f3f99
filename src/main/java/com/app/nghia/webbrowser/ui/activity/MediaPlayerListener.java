/*
 * Ignores completion. onError returns false, marking the error as unhandled, so MediaPlayer then
 * calls the completion listener, which also does nothing.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.media.MediaPlayer;

class MediaPlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final BrowserActivity outer;
    final BrowserActivity activity;
    MediaPlayerListener(BrowserActivity outer, BrowserActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
