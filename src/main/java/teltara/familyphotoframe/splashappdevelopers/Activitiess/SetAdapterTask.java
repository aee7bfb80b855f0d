/*
 * Holds a BackActivity and a ready AppListAdapter and, when run, installs that adapter on the
 * activity's gridView; run it on the UI thread, since it changes a view.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import teltara.familyphotoframe.common.adapter.AppListAdapter;

/**
 * SetAdapterTask - Runnable that assigns the adapter to BackActivity's grid view.
 */
class SetAdapterTask implements Runnable {

    final BackActivity activity;
    final AppListAdapter adapter;

    SetAdapterTask(BackActivity activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.gridView.setAdapter(adapter);
    }
}
