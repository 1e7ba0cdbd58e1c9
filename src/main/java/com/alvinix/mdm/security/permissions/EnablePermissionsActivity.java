/*
 * Shows the permissions the app still lacks and lets the user grant each one by tapping its card.
 * Every onResume asks the permission helper for the missing permissions and rebuilds the
 * RecyclerView adapter from that list. It closes the screen once the list is empty, so returning
 * from a settings page or permission dialog refreshes it. onClick turns a card's tag into a grant
 * flow: a settings screen for overlay and usage access, a runtime permission request for anything
 * else.
 */
package com.alvinix.mdm.security.permissions;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvinix.mdm.R;

import java.util.ArrayList;
import java.util.List;

public class EnablePermissionsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code shared by the overlay and usage-access settings screens; their results only go
     * to the superclass, so the refresh relies on onResume.
     */
    private static  int OVERLAY_PERMISSION_REQ_CODE = 1234;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private List<String> permsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_permissions);
    }
    @Override
    public void onClick(View view) {
        CardView cardView = (CardView) view;
        // The tapped view must be a CardView whose tag is a permission name; the cast or toString
        // fails otherwise.
        String tag = view.getTag().toString();

        switch (tag) {
            // Overlay permission can't be requested at runtime, so the system overlay settings
            // page for this package is opened instead.
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                break;
            case Manifest.permission.PACKAGE_USAGE_STATS:
                // Usage access is granted only in system settings. A dialog explains this first
                // and its OK button opens that screen; below Lollipop the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(this.getString(R.string.alert_enable_usage_access));
                    alertDialog.setMessage(this.getString(R.string.alert_enable_usage_dialog));
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), OVERLAY_PERMISSION_REQ_CODE);
                        }
                    });
                    alertDialog.show();
                }
                break;
            default:
                // Any other tag is treated as a runtime permission and requested on its own with
                // request code 0.
                ActivityCompat.requestPermissions(this, new String[]{tag}, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PermissionHelper helper = PermissionHelperFactory.Companion.getManager();
        permsList = helper.checkAllPermissions();

        // finish() via onBackPressed does not end this method, so the list below is still bound,
        // empty, before the activity goes away.
        if (permsList.isEmpty()) {
            onBackPressed();
        }

        recyclerView = findViewById(R.id.my_recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new PermissionsListAdapter(permsList, this, getApplicationContext());
        // The adapter receives the activity, which implements View.OnClickListener and handles
        // card taps in onClick.
        recyclerView.setAdapter(adapter);
    }

    public void backButton(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
