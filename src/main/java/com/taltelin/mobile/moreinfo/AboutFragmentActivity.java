package com.taltelin.mobile.moreinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.app.FileCopyUtil;
import com.taltelin.mobile.util.log.Log;

import java.io.File;

/**
 * This activity loads up the {@link AboutFragment}.
 */
public class AboutFragmentActivity extends AbstractMenuFragmentActivity {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on this
     * value to know the result belongs to the database dump.
     */
    private static final int REQUEST_WRITE_EXTERNAL_PERMISSION = 1;

    /**
     * The required method for creating an intent to launch the AboutFragmentActivity.
     * 
     * @param context Current context.
     * @return Intent that will launch this activity.
     */
    public static Intent buildAboutFragmentActivity(Context context) {
        // Carries no extras, so the activity needs nothing from its caller.
        return new Intent(context, AboutFragmentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every lifecycle override reports to Callback before calling super, so the monitoring
        // hook sees each step first.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        hideBottomNavigation();


        // The activity loads with the {@code AboutFragment} by default.
        if (savedInstanceState == null) {
            FragmentHelper.addFragmentToActivity(this, new AboutFragment(), "Primary");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        switch (item.getItemId()) {
        case android.R.id.home:
            // Home behaves like the system back action, so leaving this screen follows the same
            // path as the back key.
            super.onBackPressed();
            // Each branch calls the EXIT hook before returning, so every ENTER call is paired with
            // exactly one EXIT.
            Callback.onOptionsItemSelected_EXIT();
            return true;
        default:
            boolean handled = super.onOptionsItemSelected(item);
            Callback.onOptionsItemSelected_EXIT();
            return handled;
        }
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The navigation menu marks the item with id 18 as selected while this screen is open.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    /**
     * Copies the coupons database out to external storage, asking for write permission first if it
     * is not yet granted.
     */
    public void requestDumpDatabase() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // No explanation needed; request the permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_PERMISSION);

        } else {
            doDatabaseDump();
        }
    }

    private void doDatabaseDump() {
        String packageName = getPackageName();
        // The banner key becomes the prefix of the copied file, so each banner writes its own
        // file.
        String appName = ((TaltelinContextProvider) getApplicationContext()).getTaltelinContext().getBanner()
                .getBannerKey();
        // Builds the path to the app's private database by hand from the data directory and
        // package name, and expects a database named coupons.db.
        String internalSrcDbStr =
                Environment.getDataDirectory() + "/data/"
                        + packageName
                        + "/databases/coupons.db";
        // For banner key "abc" the target file is "<external storage>/abc_coupons.db"; an earlier
        // copy with the same name is the file being written.
        String externalDestDbStr =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/"
                        + appName
                        + "_coupons.db";

        Log.v(LOG_TAG, "Coping database from:");
        Log.v(LOG_TAG, internalSrcDbStr);
        Log.v(LOG_TAG, "database copied to:");
        Log.v(LOG_TAG, externalDestDbStr);

        // Both paths are shown on screen as well as logged, so the locations can be read without a
        // log viewer.
        Toast.makeText(this, "From: " + internalSrcDbStr, Toast.LENGTH_LONG).show();
        Toast.makeText(this, "To: " + externalDestDbStr, Toast.LENGTH_LONG).show();

        try {
            // Any exception from the copy, such as a missing source file, ends as a toast with its
            // message and is not thrown further.
            FileCopyUtil.copyFile(new File(internalSrcDbStr), new File(externalDestDbStr));
        } catch (Exception e) {
            Toast.makeText(this, "Copy failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled; results for any other code are ignored.
            case REQUEST_WRITE_EXTERNAL_PERMISSION: {
                // If request is cancelled, the result array is empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doDatabaseDump();
                } else {
                    // A refusal only shows a toast; the permission is requested again the next
                    // time a dump is asked for.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
