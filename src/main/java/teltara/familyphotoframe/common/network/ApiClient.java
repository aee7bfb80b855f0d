package teltara.familyphotoframe.common.network;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches documents from the catalogue server of other apps.
 */
public class ApiClient {

    /**
     * The catalogue server; the app icons are under its "images/" path. A run points it elsewhere.
     */
    public static String baseUrl = "http://app-server.example/catalog/";

    public interface ApiResponseListener {
        void onSuccess(int statusCode, String responseBody);

        void onFailure(int statusCode, String responseBody);
    }

    /**
     * Fetches baseUrl + path (with "?" + query when query is not empty) on the calling thread and
     * answers on that thread: onSuccess for a 2xx status, else onFailure, with status 0 when no
     * answer came.
     */
    public static void fetch(String query, String path, boolean useCaches, ApiResponseListener listener) {
        int status;
        String body;
        HttpURLConnection connection = null;
        try {
            String url = baseUrl + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(useCaches);
            status = connection.getResponseCode();
            body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            status = 0;
            body = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (status >= 200 && status < 300) {
            listener.onSuccess(status, body);
        } else {
            listener.onFailure(status, body);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
