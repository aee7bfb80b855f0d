/*
 * Handles the media scanner's callback for a saved file and opens a share chooser for it through
 * the activity held by the adapter, with the scanned content Uri as the stream and the caption as
 * the text.
 */
package teltara.familyphotoframe.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Once the file is scanned, shares its media Uri with the caption through a chooser.
 */
class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final ImageAdapter adapter;
    final String caption;

    MediaScanCompletedListener(ImageAdapter adapter, String caption) {
        this.adapter = adapter;
        this.caption = caption;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        // Receiving apps get the Uri handed over by the scanner, not the file path.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        adapter.activity.startActivity(Intent.createChooser(intent, "Share Image using"));
    }
}
