/*
 * Builds the attendance QR code for the logged-in user. onCreate reads the user from
 * SharedPreference and encodes the id through qrCode into a 512-pixel bitmap shown in the detail
 * ImageView. It then writes the name, the id and any mobile number into the body text. Without a
 * logged-in user, only the no-data string is shown.
 */
package com.dravotor.main.app.Batches.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * The user's QR code for batch attendance: the user id drawn as a QR code (the code the institute
 * scans), with the name and id below it.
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
        picture.setImageBitmap(qrCode(user.getId(), 512));
        body.setTextSize(18);
        // A null name prints as an empty first line. The mobile block is appended only when the
        // number is non-empty.
        body.setText((user.getName() == null ? "" : user.getName()) + "\n\nID: " + user.getId()
                + (TextUtils.isEmpty(user.getMobile()) ? "" : "\n\n" + user.getMobile()));
    }

    /** The text as a black-on-white QR code of size x size pixels. */
    static Bitmap qrCode(String text, int size) {
        try {
            // ZXing encodes the text into a size-by-size matrix of dark and light cells, already
            // scaled to the requested pixel size.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            // Each pixel is set one at a time, so a size of 512 means 512 × 512 = 262,144 setPixel
            // calls. RGB_565 is enough because only black and white are written.
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // On an encoding failure the caller gets null, and setImageBitmap(null) leaves the
            // image empty.
            return null;
        }
    }
}
