/*
 * Shows a list of apps, loaded from a JSON catalogue cached in preferences and refreshed from the
 * network when the cache is six or more hours old, and asks for confirmation on back press.
 * onCreate sets up prefs and the grid, then checkExitTime chooses between showExitApps, which
 * parses the cached "exit_json", and fetchExitApps, which starts ExitRequestTask on a new thread.
 * saveExitTime records the time that the cache age is measured from, in the same pattern
 * checkExitTime parses. The apps list and the appsLoaded flag are shared with the helper classes
 * that receive this activity.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.common.adapter.AppListAdapter;
import teltara.familyphotoframe.common.helper.PrefsHelper;
import teltara.familyphotoframe.common.network.ApiClient;
import teltara.familyphotoframe.splashappdevelopers.Model.AppItem;
import teltara.familyphotoframe.splashappdevelopers.Model.ExpandableGridView;

public class BackActivity extends AppCompatActivity {

    private int exitHours;
    PrefsHelper prefs;
    ExpandableGridView gridView;
    Dialog exitDialog;
    private TextView dialogText;
    /**
     * When true, an empty cached list does not trigger another fetch.
     */
    boolean appsLoaded = false;
    ArrayList<AppItem> apps = new ArrayList<>();

    private void fetchExitApps() {
        new Thread(new ExitRequestTask(this)).start();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        // A new dialog is built on every back press; setCancelable(false) means only its buttons,
        // through the listeners set below, can close it.
        exitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.custom_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Kept in a field so other code holding this activity can change the dialog's message.
        dialogText = exitDialog.findViewById(R.id.txt_dia);
        TextView tvNo = exitDialog.findViewById(R.id.btn_no);
        tvNo.setOnTouchListener(new BackTouchListener(this));
        tvNo.setOnClickListener(new RestartClickListener(this));
        TextView tvYes = exitDialog.findViewById(R.id.btn_yes);
        tvYes.setOnTouchListener(new ExitTouchListener(this));
        tvYes.setOnClickListener(new ExitClickListener(this));
        exitDialog.show();
    }

    final void checkExitTime() {

        Calendar calender = Calendar.getInstance();
        // The pattern must match the one in saveExitTime, or parsing the saved value fails and the
        // cache is treated as fresh.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = dateFormat.format(calender.getTime());

        String savedTime = prefs.getString("time_of_get_app_EXIT");
        try {
            // Formatting and then parsing the current time drops milliseconds, so both dates share
            // one-second precision.
            Date currentDate = dateFormat.parse(formattedDate);
            Date oldDate = dateFormat.parse(savedTime);
            long difference = currentDate.getTime() - oldDate.getTime();
            // Example: a time saved 7 hours ago gives 25,200,000 ms / 3,600,000 = 7, which selects
            // a fetch; integer division rounds 5 h 59 min down to 5.
            exitHours = (int) (difference / (1000 * 60 * 60));

        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unparseable saved time counts as 0 hours, so the cache is used.
            exitHours = 0;
        }
        // Offline, the cache is always shown; online, a negative age, from a saved time later than
        // now, also leads to a fetch.
        if ((exitHours >= 0 && exitHours < 6) || !isNetworkAvailable()) {
            showExitApps();
        } else {
            fetchExitApps();
        }
    }

    @Override
    @TargetApi(16)
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_back);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // prefs and gridView must be set before checkExitTime, which reads both.
        prefs = PrefsHelper.getInstance(this);
        gridView = findViewById(R.id.gvAppList);
        gridView.setExpanded(true);
        checkExitTime();

    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A connection that is still being set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void showExitApps() {
        String json = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                // Expects an object whose "data" array holds objects with application_name,
                // application_link and icon strings; a missing field throws, and the catch ends
                // the parse with no adapter set for this call.
                JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
                if (jsonArray.length() > 0) {
                    // Clearing first keeps a repeated call from duplicating entries.
                    apps.clear();
                    int i = 0;
                    while (i < jsonArray.length()) {
                        JSONObject app = jsonArray.getJSONObject(i);
                        String appName = app.getString("application_name");
                        String appLink = app.getString("application_link");
                        String iconName = app.getString("icon");
                        // The "icon" field holds a file name that is appended to the catalogue's
                        // image path.
                        apps.add(new AppItem(ApiClient.baseUrl + "images/" + iconName, appName, appLink));
                        i++;
                    }
                    AppListAdapter appsAdapter = new AppListAdapter(this, apps);
                    // The adapter is set on the main thread, so this method may run from a worker
                    // thread.
                    runOnUiThread(new SetAdapterTask(this, appsAdapter));
                } else if (!appsLoaded) {
                    // An empty array triggers a fetch unless appsLoaded is already true.
                    fetchExitApps();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            fetchExitApps();
        // The click listener is attached on every path, even when no adapter has been set.
        gridView.setOnItemClickListener(new AppItemClickListener(this));
    }

    void saveExitTime() {
        Calendar calender = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = dateFormat.format(calender.getTime());
        // Overwrites the saved time so that the next checkExitTime measures the cache age from
        // now.
        prefs.putString("time_of_get_app_EXIT", formattedDate);
    }
}
