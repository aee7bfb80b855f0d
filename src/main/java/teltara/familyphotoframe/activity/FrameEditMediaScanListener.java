/*
 * Receives the media scanner's result for a scanned file and stores its path and content Uri in
 * static AppUtils fields. Each completed scan overwrites both fields, so only the latest result is
 * kept.
 */
package teltara.familyphotoframe.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import teltara.familyphotoframe.AppUtils;

class FrameEditMediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final FrameEditActivity activity;

    FrameEditMediaScanListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // set Current Image Path
        AppUtils.currentImagePath = s;
        // set Current Uri Path
        AppUtils.currentUri = uri;
    }
}
