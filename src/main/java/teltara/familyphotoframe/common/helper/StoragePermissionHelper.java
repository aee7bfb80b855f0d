package teltara.familyphotoframe.common.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Storage access for the launch screens' Start buttons: both storage permissions, asked for under
 * request code 2000, as HomeActivity does.
 */
public class StoragePermissionHelper {

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it asks for
     * the missing ones under request code 2000 and returns false.
     */
    public static boolean check(Activity activity) {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(READ_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 2000);
            return false;
        }
        return true;
    }

    /**
     * Reads the answer to check's request and returns true once both permissions are granted. A
     * permission missing from the answer counts as granted. Otherwise it shows the rationale
     * dialog, whose buttons go to rationaleListener, or, once the user chose not to be asked
     * again, a toast pointing to the settings. Another request or an empty answer returns false.
     */
    public static boolean isGranted(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                    DialogInterface.OnClickListener rationaleListener) {
        if (requestCode != 2000 || grantResults.length == 0) {
            return false;
        }
        Map<String, Integer> perms = new HashMap<>();
        perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        if (perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(activity)
                    .setMessage("Permission required for this app")
                    .setPositiveButton("OK", rationaleListener)
                    .setNegativeButton("Cancel", rationaleListener)
                    .create().show();
        } else {
            Toast.makeText(activity, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
