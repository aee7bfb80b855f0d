/*
 * Bridges the FrameOverlay's action callback to the edit activity, which hides its control items
 * whenever the overlay reports a frame action.
 */
package teltara.familyphotoframe.activity;

import teltara.familyphotoframe.View.FrameOverlay;

class FrameEditOverlayListener implements FrameOverlay.FrameOverlayListener {
    final FrameEditActivity activity;

    FrameEditOverlayListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrameAction() {
        activity.hideControlItems();
    }
}
