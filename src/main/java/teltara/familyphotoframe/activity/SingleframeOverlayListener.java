/*
 * Forwards the FrameOverlay's frame-action callback to the single-frame editor, which then hides
 * its control items.
 */
package teltara.familyphotoframe.activity;

import teltara.familyphotoframe.View.FrameOverlay;

class SingleframeOverlayListener implements FrameOverlay.FrameOverlayListener {
    final EditSingleframe singleframe;

    SingleframeOverlayListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onFrameAction() {
        singleframe.hideControlItems();
    }
}
