package com.dravotor.main.app.Utils.AmazonUpload;

import com.dravotor.main.app.Model.MediaFile;

import java.util.ArrayList;

/**
 * Result of an upload: the files that were uploaded, each with getFile() now holding its public
 * URL.
 */
public interface AmazonCallBack {

    void onS3UploadData(ArrayList<MediaFile> mediaFiles);
}
