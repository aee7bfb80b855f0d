package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Item click – opens the link of the tapped app.
 * Shows a Toast if no activity can handle the link.
 */
class StoreLinkClickListener implements AdapterView.OnItemClickListener {

    final Splash_Activity1 activity;

    StoreLinkClickListener(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.apps directly, so the grid must list items in the same order
        // as apps. The link is parsed without any check.
        Uri uri = Uri.parse(activity.apps.get(position).getAppLink());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
