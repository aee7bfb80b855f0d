package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Item click on BackActivity's grid – opens the link of the tapped app.
 * Shows a Toast if no activity can handle the link.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {

    final BackActivity activity;

    AppItemClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = Uri.parse(activity.apps.get(position).getAppLink());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
