/*
 * Reads the institute contact from the cached app permission data and shows it under the app name
 * in the hub detail layout. A call button is revealed only when a contact exists. Missing
 * permission data, missing institute data or an empty contact all end with the no-data message,
 * and the button keeps its layout visibility.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * The institute's contact number (from the cached app permission data) with a button that opens
 * the dialer on it.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        // The stored theme, or THEME_11 when none is stored, is set before setContentView so the
        // layout is inflated with it.
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_hub_detail);

        ((TextView) findViewById(R.id.hubDetailTitleTV)).setText(R.string.contact_us);
        ((ImageView) findViewById(R.id.hubDetailBackIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AppPermissionHitResponse permission = SharedPreference.getInstance().getAppPermissionHitData();
        // Null-safe chain: the contact is null when either the cached permission data or its
        // institute data is absent.
        final String contact = permission != null && permission.getInstituteData() != null
                ? permission.getInstituteData().getContact() : null;
        TextView body = findViewById(R.id.hubDetailBodyTV);
        // TextView.setTextSize(float) uses sp, so this is 18 sp.
        body.setTextSize(18);
        if (TextUtils.isEmpty(contact)) {
            body.setText(R.string.no_data_found);
            return;
        }
        // Example: a contact of "12345" shows the app name, a blank line, then "12345".
        body.setText(getString(R.string.app_name) + "\n\n" + contact);
        Button call = findViewById(R.id.hubDetailActionBtn);
        // The action button is revealed only on this path, once a contact is known.
        call.setVisibility(View.VISIBLE);
        call.setText(R.string.call_us);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call,
                    // so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact)));
                } catch (ActivityNotFoundException e) {
                    // When no app can handle dialing, the number is shown as a toast instead.
                    Toast.makeText(ContactUsActivity.this, contact, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
