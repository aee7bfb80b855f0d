/*
 * Runs the ping off the main thread. The package name is read in the constructor, so the
 * background work holds no Context.
 */
package teltara.familyphotoframe.common.helper;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import teltara.familyphotoframe.AppUtils;

/**
 * Install ping: posts the app name given to execute() (and the package name) to
 * AppUtils.registrationUrl. Failures are only logged.
 */
public class SendPingTask extends AsyncTask<String, Void, Void> {

    private final String packageName;

    public SendPingTask(Context context) {
        this.packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... names) {
        try {
            // Needs one name. With none, or a null one, the exception is caught below and only
            // logged. URLEncoder turns a space into '+', so "My App" is sent as My+App.
            String form = "app_name=" + URLEncoder.encode(names[0], "UTF-8")
                    + "&package=" + URLEncoder.encode(packageName, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.registrationUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // Waits for the server's answer. The status and body are not used.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
