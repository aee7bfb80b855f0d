/*
 * Posted by ProgressTask, it copies the shared counter into progressBar and hides saveImageFrame
 * once the counter equals 100.
 */
package teltara.familyphotoframe.activity;

import android.view.View;

class ProgressUpdater implements Runnable{
    final ProgressTask task;
    ProgressUpdater(ProgressTask task){
        this.task=task;
    }

    @Override
    public void run() {

        task.shareActivity.progressBar.setProgress(task.shareActivity.counter);
        if (task.shareActivity.counter == 100) {
            task.shareActivity.saveImageFrame.setVisibility(View.GONE);
        }
    }
}
