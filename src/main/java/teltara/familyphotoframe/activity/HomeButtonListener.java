/*
 * Click handler that opens HomeActivity from MyCreationActivity, then finishes MyCreationActivity
 * so it does not stay on the back stack.
 */
package teltara.familyphotoframe.activity;

import android.content.Intent;
import android.view.View;

import teltara.familyphotoframe.HomeActivity;

class HomeButtonListener implements View.OnClickListener {
    final MyCreationActivity activity;

    HomeButtonListener(MyCreationActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity,HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
