/*
 * Shows one profile image full screen. onCreate applies the stored theme, inflates the layout,
 * binds the two views, then has Ion load the URL from the "profile_image" intent extra into the
 * image view; the toolbar back button triggers back navigation.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.Objects;

public class ProfileImageOpenActivity extends AppCompatActivity {

    @BindView(R.id.imageFile)
    ImageView imageFile;

    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_profile_image_open);
        Helper.enableScreenShot(this);
        ButterKnife.bind(this);
        toolbarBackBtn.setColorFilter(getResources().getColor(R.color.black));

        // Requires a non-null "profile_image" string extra, or a NullPointerException is thrown;
        // trim strips surrounding whitespace from the URL.
        String imageUrl = Objects.requireNonNull(this.getIntent().getExtras().getString("profile_image")).trim();
        Ion.with(this).load(imageUrl).intoImageView(imageFile);

    }

    @OnClick(R.id.toolbarBackBtn)
    public void OnClickToolBarBackBtn() {
        onBackPressed();
    }
}
