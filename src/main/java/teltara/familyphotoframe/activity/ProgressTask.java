/*
 * Raises shareActivity.counter by one after each 30 ms sleep until it reaches 100, and after each
 * step posts a ProgressUpdater to shareActivity.handler, which shows the value.
 */
package teltara.familyphotoframe.activity;

class ProgressTask implements Runnable{
    final ShareActivity shareActivity;
    ProgressTask(ShareActivity activity){
        shareActivity=activity;
    }

    @Override
    public void run() {

        while (shareActivity.counter < 100) {
            shareActivity.counter++;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            shareActivity.handler.post(new ProgressUpdater(this));
        }
    }
}
