/*
 * Holds shared static settings: S3 endpoint, bucket path and Cognito pool id, plus string and int
 * flags. All fields except QUIZ_ID are non-final, so any code can reassign them at runtime.
 */
package com.dravotor.main.app.Common;

public class Constants {


    public static String AWS_URL = "https://s3.ap-south-1.amazonaws.com/";
    public static String REFRESHPAGE = "";
    public static String IS_PURCHASED = "";
    public static String DOSE_ID = "";
    public static String RESULT = "result";
    public static int Banner;
    public static String IS_UPLOADED = "";
    public static String STATE = "";
    public static String PROFILE_PIC = "profile_picture";
    public static String ISCONCEPT = "";

    public static String AMAZONE_BUCKET_NAME = "sample-bucket/course_file_meta";
    public static String AMAZON_S3_END_POINT = "https://s3.ap-south-1.amazonaws.com/";
    public static String CONGNITO_POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";

    public static final String QUIZ_ID = "";
}
