/*
 * Stores the path and content Uri reported at the end of a media scan in static AppUtils fields,
 * overwriting any earlier result. The connected callback does nothing.
 */
package teltara.familyphotoframe.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import teltara.familyphotoframe.AppUtils;

class SingleframeMediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    private final EditSingleframe singleframe;

    SingleframeMediaScanListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // set Current Image Path
        AppUtils.currentImagePath = path;
        // set Current Uri Path
        AppUtils.currentUri = uri;
    }
}
