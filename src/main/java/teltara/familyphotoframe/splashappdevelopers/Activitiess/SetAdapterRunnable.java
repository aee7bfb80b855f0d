/*
 * Runnable that holds an activity and an adapter and, when run, installs that adapter on the
 * activity's gridView.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import teltara.familyphotoframe.common.adapter.AppListAdapter;

/**
 * SetAdapterRunnable - Runnable that assigns the adapter to the grid view.
 */
class SetAdapterRunnable implements Runnable {

    final Splash_Activity1 activity;
    final AppListAdapter adapter;

    SetAdapterRunnable(Splash_Activity1 activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // gridView is read at run time, not at construction, so it must be set before run() or
        // this throws a NullPointerException.
        activity.gridView.setAdapter(adapter);
    }
}
