/*
 * Decides from the file name whether to preview the file or hand it off. A readable local copy
 * wins over the URL, and the name's extension picks the branch. Images load into the detail
 * ImageView through Glide. Any other type gets a visible open button that builds a content or web
 * URI and fires an ACTION_VIEW intent.
 */
package com.dravotor.main.app.Batches.Activity;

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
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import java.io.File;

/**
 * Opens a course file: "filePath" is the downloaded copy, "attachment" its URL. Images are shown
 * here; other files are handed to a viewer app.
 */
public class FileOpenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_hub_detail);

        final String attachment = getIntent().getStringExtra("attachment");
        final String filePath = getIntent().getStringExtra("filePath");
        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        // local is true only when filePath names an existing regular file, so a stale path falls
        // back to the attachment URL.
        final boolean local = file != null && file.isFile();
        // The name is the file's own name or the URL's last path segment, which can be null. For
        // example, a URL ending in /files/Notes.PDF gives Notes.PDF.
        String name = local ? file.getName() : (TextUtils.isEmpty(attachment) ? "" : Uri.parse(attachment).getLastPathSegment());

        ((TextView) findViewById(R.id.hubDetailTitleTV)).setText(TextUtils.isEmpty(name) ? getString(R.string.open_file) : name);
        ((ImageView) findViewById(R.id.hubDetailBackIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Lower-casing makes the extension test case-insensitive: Notes.PDF gives notes.pdf, which
        // matches none of the image endings and takes the button branch.
        String lower = name == null ? "" : name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif") || lower.endsWith(".webp")) {
            ImageView imageView = findViewById(R.id.hubDetailIV);
            imageView.setVisibility(View.VISIBLE);
            if (local) {
                Glide.with(this).load(file).into(imageView);
            } else {
                Glide.with(this).load(attachment).into(imageView);
            }
        } else {
            ((TextView) findViewById(R.id.hubDetailBodyTV)).setText(name);
            Button open = findViewById(R.id.hubDetailActionBtn);
            open.setVisibility(View.VISIBLE);
            open.setText(R.string.open_file);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A local file has to be shared as a content URI from FileProvider, and the
                    // authority built here must match a provider declared for the app. With
                    // neither a local file nor a URL, uri stays null and only a toast appears.
                    Uri uri = local ? FileProvider.getUriForFile(FileOpenActivity.this, getPackageName() + ".fileprovider", file) : (TextUtils.isEmpty(attachment) ? null : Uri.parse(attachment));
                    if (uri == null) {
                        Toast.makeText(FileOpenActivity.this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // The read grant lets the chosen viewer open a content URI.
                        // ActivityNotFoundException means no installed app handles the URI.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(FileOpenActivity.this, "No app found to open this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
