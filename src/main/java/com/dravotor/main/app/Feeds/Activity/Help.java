/*
 * Shows a feedback form where the user picks a category from radio buttons built from a string
 * array and enters a title and description. The user may also attach one image, chosen through
 * TakeImageClass once runtime storage and camera permissions are granted. Submitting validates the
 * inputs and fills a HelpQuery. With no image the query is posted at once; otherwise an S3 upload
 * starts and the post happens from onS3UploadData. The Retrofit post takes its image link from the
 * shared postFile field, so that field must hold the uploaded link before API_SUBMIT_QUERY runs. A
 * successful reply toasts the server message, clears the form and closes the screen.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.CustomViews.SingleFeedView;
import com.dravotor.main.app.CustomViews.imagecropper.TakeImageClass;
import com.dravotor.main.app.Model.HelpQuery;
import com.dravotor.main.app.Model.MediaFile;
import com.dravotor.main.app.Model.PostFile;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.AmazonUpload.AmazonCallBack;
import com.dravotor.main.app.Utils.AmazonUpload.s3ImageUploading;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Help extends AppCompatActivity implements TakeImageClass.imagefromcropper, AmazonCallBack {

    ImageView back;
    TextView toolbarTitle;
    ImageView deleteIV;
    ScrollView feedBackSV;
    EditText titleET;
    EditText descriptionET;
    private TakeImageClass takeImageClass;
    ArrayList<RadioButton> substreamViewList;
    private LinearLayout addimageLL;
    RadioGroup optionRG;
    LinearLayout selectionoptionLL;
    Button submitbtn;
    RelativeLayout imageRL;
    /**
     * Image picked for the current form. imagePath replaces it and the delete button resets it; it
     * is only uploaded when isImageAdded is true.
     */
    MediaFile mediaFile;
    ImageView imageIV;
    String title, description;
    /**
     * Request code shared by every permission request from this screen; onRequestPermissionsResult
     * handles only this code itself.
     */
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    String selectedoption = "";
    HelpQuery helpQuery;
    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    /**
     * Decides in CheckValidation whether the submission goes through the S3 upload first; set in
     * imagePath, cleared by the delete button.
     */
    boolean isImageAdded = false;
    Bitmap bitmap;
    /**
     * Source of the image link sent with the query. It starts as an empty PostFile, so a query
     * without an image sends that object's default link; onS3UploadData replaces it with the
     * uploaded file's link.
     */
    PostFile postFile;
    // true when the permission request was started by the add-image button
    boolean imagePickRequested = false;
    public Progress mprogress;
    /**
     * Counts permission callbacks that contained a denial. Nothing here resets it, so after two
     * denials in total every later denial goes straight to Helper.aDialogOnPermissionDenied.
     */
    private int multiplePermissionCounter = 0;
    s3ImageUploading s3ImageUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_help);
        Helper.enableScreenShot(this);
        mprogress = new Progress(this);
        feedBackSV = findViewById(R.id.feedBackSV);
        toolbarTitle = findViewById(R.id.title);
        back = findViewById(R.id.ibt_toolbar_back);
        titleET = findViewById(R.id.addtitleET);
        descriptionET = findViewById(R.id.adddescriptionET);
        addimageLL = findViewById(R.id.addimageLL);
        submitbtn = findViewById(R.id.submitBtn);
        imageIV = findViewById(R.id.imageIV);
        deleteIV = findViewById(R.id.deleteIV);
        Helper.CaptializeFirstLetter(titleET);
        Helper.CaptializeFirstLetter(descriptionET);
        selectionoptionLL = findViewById(R.id.selectionoptionLL);
        imageRL = findViewById(R.id.imageRL);
        optionRG = findViewById(R.id.optionRG);
        postFile = new PostFile();
        mediaFile = new MediaFile();
        addViewtoSelectionOpt();
        toolbarTitle.setText(getString(R.string.feedback));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the image dropped, the next submit skips the S3 upload and posts the query
                // directly.
                mediaFile = new MediaFile();
                isImageAdded = false;
                imageRL.setVisibility(View.GONE);
            }
        });

        takeImageClass = new TakeImageClass(this, Help.this);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckValidation();
            }
        });
        addimageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the request so that a later grant in onRequestPermissionsResult opens the
                // picker instead of calling SingleFeedView.handleClick.
                imagePickRequested = true;
                checkStoragePermission();
            }
        });
        Animation myanimslide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up);
        feedBackSV.setAnimation(myanimslide);
        feedBackSV.setVisibility(View.VISIBLE);
    }

    /**
     * On API 23 and above this asks for read and write storage plus camera. If checkPermission
     * reports them granted, the picker opens at once; otherwise it waits for
     * onRequestPermissionsResult. Older versions grant permissions at install time, so the picker
     * opens directly.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myPermissionConstantsArrayList = new ArrayList<>();
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_CAMERA);
            boolean checkCamera = AppPermissionsRunTime.checkPermission(this, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
            if (checkCamera) {
                takeImageClass.getImagePickerDialog(this, getString(R.string.app_name), getString(R.string.choose_image));
            }
        } else {
            takeImageClass.getImagePickerDialog(this, getString(R.string.app_name), getString(R.string.choose_image));
        }
    }

    public void CheckValidation() {
        // Relies on a checked button, which addViewtoSelectionOpt provides by checking the last
        // option; the button's text is the category that gets sent.
        int selectedId = optionRG.getCheckedRadioButtonId();
        RadioButton radioButton = optionRG.findViewById(selectedId);
        selectedoption = (String) radioButton.getText();
        title = Helper.GetText(titleET);
        description = Helper.GetText(descriptionET);
        boolean IS_VALIDATED = false;
        // Only the first empty field is flagged: an empty title is reported even when the
        // description is also empty, and IS_VALIDATED then takes whatever Helper.DataNotValid
        // returns.
        if (TextUtils.isEmpty(title)) {
            IS_VALIDATED = Helper.DataNotValid(titleET);
        } else if (TextUtils.isEmpty(description)) {
            IS_VALIDATED = Helper.DataNotValid(descriptionET);
        } else {
            IS_VALIDATED = true;
        }
        if (IS_VALIDATED) {
            if (!selectedoption.equals("")) {
                // Fields are set on the object from HelpQuery.newInstance, and API_SUBMIT_QUERY
                // reads them back through HelpQuery.getInstance.
                helpQuery = HelpQuery.newInstance();
                helpQuery.setUser_id(SharedPreference.getInstance().getLoggedInUser().getId());
                helpQuery.setCategory(selectedoption);
                helpQuery.setTitle(title);
                helpQuery.setDescription(description);
                if (isImageAdded) {
                    // Upload the feedback image to S3 first; the query is submitted from onS3UploadData
                    ArrayList<MediaFile> urls = new ArrayList<>();
                    urls.add(mediaFile);
                    s3ImageUploading = new s3ImageUploading("chalklearn/feedback_images", Help.this, this, null);
                    s3ImageUploading.execute(urls);
                } else
                {
                    API_SUBMIT_QUERY();
                }
            } else {
                Toast.makeText(Help.this,"Kindly select any on option above",Toast.LENGTH_SHORT).show();
            }

        }


    }


    /**
     * Posts the user id, title, description, category and postFile's link. Without a network it
     * only shows a retry toast; otherwise a progress dialog stays up until Retrofit calls back on
     * either path.
     */
    private void API_SUBMIT_QUERY() {
        if (Helper.isNetworkConnected(this)) {
            mprogress.show();
            helpQuery = HelpQuery.getInstance();
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_SUBMIT_QUERY(helpQuery.getUser_id(), helpQuery.getTitle(), helpQuery.getDescription(), helpQuery.getCategory(), postFile.getLink());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mprogress.dismiss();
                    Gson gson = new Gson();
                    // A null body only dismisses the progress; the form stays open and no message
                    // is shown.
                    if (response.body() != null) {
                        JsonObject jsonElement = response.body();
                        JSONObject jsonObject = null;
                        try {
                            // The Gson body is re-parsed into org.json so that optString can
                            // return an empty string for missing keys.
                            jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // status is compared as text, so a JSON boolean true matches as well,
                        // because optString converts it to the string "true".
                        if (jsonObject.optString("status").equals("true")) {
                            ErrorCallBack(jsonObject.optString("message"), "https://admin.example/data_model/user/user_queries/submit_query");
                            ClearViews();
                            finish();
                        } else {
                            // On failure the auth_code is handed to RetrofitResponse.GetApiData
                            // before the server message is shown, and the form is kept.
                            RetrofitResponse.GetApiData(Help.this, jsonObject.optString("auth_code"));
                            ErrorCallBack(jsonObject.optString("message"), "https://admin.example/data_model/user/user_queries/submit_query");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.dismiss();
                    Toast.makeText(Help.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this screen's request code is handled here; any other code goes to the superclass.
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            boolean permissionDenied = false;
            // The loop stops at the first denied permission, so one callback raises the counter by
            // at most one. Example: a first denial makes it 1 and the request is repeated; a
            // second denial makes it 2 and the denial dialog is shown instead.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied = true;
                    multiplePermissionCounter++;
                    break;
                }
            }
            if (permissionDenied) {
                if (multiplePermissionCounter >= 2) {
                    Helper.aDialogOnPermissionDenied(this);
                } else {
                    AppPermissionsRunTime.checkPermission(this, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                }
            } else {
                // imagePickRequested is set only by the add-image button, so every other request made from
                // this screen is sent to SingleFeedView.handleClick.
                if (imagePickRequested) {
                    takeImageClass.getImagePickerDialog(this, getString(R.string.app_name), getString(R.string.choose_image));
                } else {
                    SingleFeedView.handleClick();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Called after a successful post, just before finish(); it resets the texts, the cached
     * strings, the category and the image preview.
     */
    public void ClearViews() {
        titleET.setText("");
        descriptionET.setText("");
        description = "";
        title = "";
        selectedoption = "";
        imageRL.setVisibility(View.GONE);
        imageIV.setImageResource(R.drawable.landscape_placeholder);
    }

    /**
     * Shows the message as a short toast.
     */
    public void ErrorCallBack(String message, String function) {
        Toast.makeText(Help.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one RadioButton per entry of R.array.selectionList, using the entry as both text and
     * tag, and keeps the buttons in substreamViewList. Clearing the group first keeps repeated
     * calls from duplicating options.
     */
    public void addViewtoSelectionOpt() {
        substreamViewList = new ArrayList<>();
        optionRG.removeAllViews();
        Log.e("My RG", String.valueOf(optionRG.getChildCount()));
        for (int i = 0; i < getResources().getStringArray(R.array.selectionList).length; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(getResources().getStringArray(R.array.selectionList)[i]);
            radioButton.setTag(getResources().getStringArray(R.array.selectionList)[i]);
            optionRG.addView(radioButton);
            substreamViewList.add(radioButton);

            // the last option is selected by default
            if (i + 1 == getResources().getStringArray(R.array.selectionList).length) {
                radioButton.setChecked(true);
                selectedoption = (String) radioButton.getText();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to TakeImageClass, which was built with this activity, the
        // implementer of its imagefromcropper callback imagePath.
        takeImageClass.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the picked bitmap centre-cropped and reveals the preview container that the delete
     * button hides.
     */
    public void InitImageView(MediaFile mediaFile) {
        imageIV.setImageBitmap(mediaFile.getImage());
        imageIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageRL.setVisibility(View.VISIBLE);
    }

    @Override
    public void imagePath(String imagePath) {
        // A null path, or a file BitmapFactory cannot decode, is ignored and any earlier image
        // stays in place; a decoded image replaces the previous mediaFile.
        if (imagePath != null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                isImageAdded = true;
                mediaFile = new MediaFile();
                mediaFile.setFile_type("image");
                mediaFile.setImage(bitmap);
                mediaFile.setFile(imagePath);
                InitImageView(mediaFile);
            }
        }

    }

    @Override
    public void onS3UploadData(ArrayList<MediaFile> mediaFiles) {
        // Each returned file gets its own PostFile and its own API_SUBMIT_QUERY call.
        // CheckValidation uploads one file, so one query is posted; an empty list posts nothing.
        if (mediaFiles.size() > 0) {
            for (MediaFile mediaFile : mediaFiles) {
                postFile = new PostFile();
                postFile.setLink(mediaFile.getFile());
                Gson gson = new Gson();
                Log.e("Tag", gson.toJson(postFile));
                API_SUBMIT_QUERY();
            }
        }
    }
}
