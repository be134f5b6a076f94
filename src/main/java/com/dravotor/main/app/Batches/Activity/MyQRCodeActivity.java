package com.dravotor.main.app.Batches.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * The user's identity card for batch attendance: picture, name and user id (the code the
 * institute scans or types in).
 */
public class MyQRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_hub_detail);

        ((TextView) findViewById(R.id.hubDetailTitleTV)).setText(R.string.my_qr_code);
        ((ImageView) findViewById(R.id.hubDetailBackIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        User user = SharedPreference.getInstance().getLoggedInUser();
        TextView body = findViewById(R.id.hubDetailBodyTV);
        if (user == null) {
            body.setText(R.string.no_data_found);
            return;
        }
        ImageView picture = findViewById(R.id.hubDetailIV);
        picture.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(user.getProfile_picture())) {
            Glide.with(this).load(user.getProfile_picture()).placeholder(R.mipmap.default_pic).into(picture);
        } else {
            picture.setImageResource(R.mipmap.default_pic);
        }
        body.setTextSize(18);
        body.setText((user.getName() == null ? "" : user.getName()) + "\n\nID: " + user.getId()
                + (TextUtils.isEmpty(user.getMobile()) ? "" : "\n\n" + user.getMobile()));
    }
}
