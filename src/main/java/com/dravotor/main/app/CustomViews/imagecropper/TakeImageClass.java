/*
 * getImagePickerDialog starts the camera or the gallery with one of the two request codes. The
 * host's forwarded onActivityResult then decodes the returned picture, shrinks it with scale and
 * writes it with save. Only after a successful write does it call imagefromcropper.imagePath.
 * Cancelled results end silently, while a failed decode or write ends in a toast instead of the
 * callback.
 */
package com.dravotor.main.app.CustomViews.imagecropper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dravotor.main.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user take a photo or pick one from the gallery. The chosen picture is scaled down to
 * at most MAX_SIDE pixels, saved as a JPEG in the cache folder and its path is handed to
 * imagefromcropper.imagePath. The host activity must forward onActivityResult here.
 */
public class TakeImageClass {

    /**
     * Request codes the host must pass through unchanged. Any other code makes onActivityResult
     * return without doing anything.
     */
    public static final int REQUEST_CAMERA = 1101;
    public static final int REQUEST_GALLERY = 1102;
    /**
     * Longest side, in pixels, of the saved image, and also the bound that gallery subsampling
     * works towards.
     */
    private static final int MAX_SIDE = 1024;

    private final Activity activity;
    private final imagefromcropper callback;

    public interface imagefromcropper {
        void imagePath(String path);
    }

    public TakeImageClass(Activity activity, imagefromcropper callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The dialog and the started activities use the activity passed here, so its onActivityResult
     * is the one that must forward. The title gets " - message" appended only when message is
     * non-empty.
     */
    public void getImagePickerDialog(final Activity activity, String title, String message) {
        final String[] options = {activity.getString(R.string.take_photo), activity.getString(R.string.choose_from_gallery), activity.getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title + (message == null || message.isEmpty() ? "" : " - " + message));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Index 0 is the camera and 1 the gallery. Index 2 (cancel) only closes the
                // dialog.
                if (which == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Without an app that handles image capture, startActivityForResult would
                    // throw ActivityNotFoundException, so a toast is shown instead.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(intent, REQUEST_CAMERA);
                    } else {
                        Toast.makeText(activity, R.string.no_camera_app, Toast.LENGTH_SHORT).show();
                    }
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // options[1] reuses the gallery label as the chooser title.
                    activity.startActivityForResult(Intent.createChooser(intent, options[1]), REQUEST_GALLERY);
                }
            }
        });
        builder.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without an intent are ignored silently, with no toast.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                // When no output uri is supplied, the camera app returns only a small thumbnail
                // bitmap in the "data" extra.
                Object thumb = data.getExtras() != null ? data.getExtras().get("data") : null;
                if (thumb instanceof Bitmap) bitmap = (Bitmap) thumb;
            } else if (requestCode == REQUEST_GALLERY) {
                Uri uri = data.getData();
                if (uri != null) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The first pass reads only the dimensions into outWidth and outHeight,
                    // without allocating pixels. That stream is then used up, so a second one is
                    // opened for the real decode.
                    opts.inJustDecodeBounds = true;
                    InputStream in = activity.getContentResolver().openInputStream(uri);
                    try {
                        BitmapFactory.decodeStream(in, null, opts);
                    } finally {
                        if (in != null) in.close();
                    }
                    opts.inSampleSize = 1;
                    while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= MAX_SIDE) opts.inSampleSize *= 2;
                    opts.inJustDecodeBounds = false;
                    in = activity.getContentResolver().openInputStream(uri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in, null, opts);
                    } finally {
                        if (in != null) in.close();
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            // Decode or stream errors leave bitmap null, so they end in the toast below.
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(activity, R.string.image_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }
        // save shows its own toast and returns null on failure, so the callback only ever gets a
        // written file.
        String path = save(scale(bitmap));
        if (path != null && callback != null) {
            callback.imagePath(path);
        }
    }

    private static Bitmap scale(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int max = Math.max(w, h);
        // Images already within MAX_SIDE are returned as they are.
        if (max <= MAX_SIDE) return bitmap;
        // The same factor on both sides keeps the aspect ratio: 2000 x 1500 gives f = 0.512 and a
        // 1024 x 768 result.
        float f = (float) MAX_SIDE / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(w * f), Math.round(h * f), true);
    }

    private String save(Bitmap bitmap) {
        try {
            // The timestamped name gives repeated picks separate files, kept in the app's cache
            // folder, which the system may clear.
            File file = new File(activity.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.image_not_loaded, Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
