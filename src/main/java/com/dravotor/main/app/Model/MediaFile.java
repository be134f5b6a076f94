package com.dravotor.main.app.Model;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * A picked media file: its type, its path and a preview bitmap (not serialized).
 */
public class MediaFile implements Serializable {

    private String file_type;
    private String file;
    private transient Bitmap image;

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
