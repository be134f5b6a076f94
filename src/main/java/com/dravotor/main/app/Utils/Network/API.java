/*
 * Holds the app's network endpoints and a few fixed request values as interface constants that
 * other classes read directly; nothing here makes a request itself. Most endpoints are built by
 * appending a path to MAIN_SERVER_URL. Because that base ends in a slash, each appended path
 * starts without one. Some entries repeat the main host as a literal, point at other hosts, or are
 * bare paths that the caller must join to a base. Every field is implicitly public, static and
 * final, so each concatenation of literals is a compile-time constant. The generated file name
 * near the end is the exception: it calls SharedPreference and Calendar at class initialization.
 */
package com.dravotor.main.app.Utils.Network;

import com.dravotor.main.app.Utils.SharedPreference;

import java.util.Calendar;

/**
 * Callers read these as API.NAME rather than implementing the interface. A constant-expression
 * value is copied into each class that uses it, so after a URL is edited here, those callers must
 * be recompiled or they keep the old string.
 */
public interface API {

    /**
     * Points at a different host from MAIN_SERVER_URL, and no field below is built from it. Its
     * trailing slash lets a caller append a method name directly; for example, adding "login" ends
     * the URL in ".../Registration/login".
     */
    String SERVER_URL = "http://dev.appstudio.example/coaching_site/index.php/data_model/user/Registration/";
    /**
     * Base for most constants in this interface. It ends with "/", so MAIN_SERVER_URL +
     * "data_model/batch/create_batch" becomes the host followed by
     * "/data_model/batch/create_batch" with exactly one slash. Entries that spell the host out
     * literally do not follow a change made here.
     */
    String MAIN_SERVER_URL = "https://admin.studyapp.example/";
    /**
     * Ends with "/", so callers append the action segment directly after Registration.
     */
    String NIMBUS_SIGNIN_API = MAIN_SERVER_URL + "data_model/user/Registration/";
    String API_TEST_REPORT_STUDENT = MAIN_SERVER_URL + "data_model/user/User_profile/student_test_report";
    /**
     * Carries no scheme or host, unlike most entries. A caller must join it, like
     * TERMS_AND_CONDITIONS below, to a base that ends in a slash before it can be requested.
     */
    String PRIVACY_POLICY = "index.php/home/privacy_policy";
    /**
     * Full address on a separate host. Changing MAIN_SERVER_URL does not affect it.
     */
    String API_NIMBUS_USER_LOGIN_AUTHENTICATION = "https://www.partnerschool.example/partner/index.php/data_model/user/Registration/partner_login";
    String TERMS_AND_CONDITIONS = "index.php/home/term_condition";

    /**
     * Routes under batch_management_api. This enquiry endpoint is a different route from
     * API_ADD_ENQUIRY and API_GET_ENQUIRY_LIST under data_model/crm.
     */
    String API_ENQUIRY = MAIN_SERVER_URL + "data_model/batch_management_api/enquiry";
    String API_ENQUIRY_ADD_TO_BATCH = MAIN_SERVER_URL + "data_model/batch_management_api/add_multiple_batch_student";
    String API_DELETE_STUDENT = MAIN_SERVER_URL + "data_model/batch_management_api/delete_student";
    String API_EDIT_STUDENT_DETAIL = MAIN_SERVER_URL + "data_model/batch_management_api/edit_student_details";
    /**
     * Going by the path, this resolves to the batch get_assignment_details route, not a
     * student-list route.
     */
    String API_GET_STUDENT_LIST = MAIN_SERVER_URL + "data_model/batch/get_assignment_details";
    String API_GET_STUDENT_BATCH = MAIN_SERVER_URL + "data_model/batch_management_api/student_batch";

    /*batch module*/
    String API_GET_BATCH_CATEGORY = MAIN_SERVER_URL + "data_model/batch/get_all_category";
    String API_ADD_CATEGORY = MAIN_SERVER_URL + "data_model/batch/stream_management";
    String API_ADD_COURSE = MAIN_SERVER_URL + "data_model/batch/sub_stream_management";
    String API_ADD_FACULTY = MAIN_SERVER_URL + "data_model/batch/add_faculty";
    String API_GET_FACULTY = MAIN_SERVER_URL + "data_model/batch/batch_faculty";
    String API_ADD_STUDENT = MAIN_SERVER_URL + "data_model/batch/add_batch_student";
    String API_ADD_FACULTY_PERMISSION = MAIN_SERVER_URL + "data_model/batch/add_faculty_permission";
    String API_MOVE_TO_BATCH = MAIN_SERVER_URL + "data_model/batch/move_to_batch";
    String API_GET_BATCH_SUBJECT = MAIN_SERVER_URL + "data_model/batch/get_subjects";
    /**
     * Separate from API_GET_ALL_BATCH_LIST further down; the two end in batch_list_try and
     * get_all_batch_list respectively.
     */
    String API_GET_BATCH_LIST = MAIN_SERVER_URL + "data_model/batch/batch_list_try";
    String API_GET_APP_VERSION = MAIN_SERVER_URL + "data_model/version/version/get_version";
    String API_GET_ALL_BATCH_LIST = MAIN_SERVER_URL + "data_model/batch/get_all_batch_list";
    String API_GET_BATCH_STUDENTS = MAIN_SERVER_URL + "data_model/batch/batch_student";
    String API_BATCH_COURESE = MAIN_SERVER_URL + "data_model/batch/batch_courses";
    String API_GET_ANNOUNCEMENTS = MAIN_SERVER_URL + "data_model/batch/announcements_list";
    String API_CREATE_ANNOUNCEMENTS = MAIN_SERVER_URL + "data_model/batch/make_announcements";
    String API_DELETE_ANNOUCEMENT = MAIN_SERVER_URL + "data_model/batch/delete_announcement";
    String API_ADD_STUDENT_BATCH_REQUEST = MAIN_SERVER_URL + "data_model/batch/get_batch_request";
    String API_CREATE_BATCH = MAIN_SERVER_URL + "data_model/batch/create_batch";
    String API_ASSIGNMENT_LIST = MAIN_SERVER_URL + "data_model/batch/assignment_list";
    String API_DELETE_ASSIGNMENT = MAIN_SERVER_URL + "data_model/batch/delete_assignment";
    String API_ADD_ASSIGNMENT = MAIN_SERVER_URL + "data_model/batch/add_assignment";
    String API_DELETE_BATCH = MAIN_SERVER_URL + "data_model/batch/delete_batch";
    String API_EDIT_BATCH = MAIN_SERVER_URL + "data_model/batch/edit_batch";
    /**
     * Resolves to exactly the same URL as API_UPDATE_STUDENT_BATCH_STATUS. Editing one does not
     * change the other, so both must be kept in step if the route moves.
     */
    String API_ACTIVE_INACTIVE_STUDENT = MAIN_SERVER_URL + "data_model/batch/student_batch_status";
    String CHECK_BATCH_CODE = MAIN_SERVER_URL + "data_model/batch/check_batch_code";
    String ADD_STUDENT_BY_BATCH_CODE = MAIN_SERVER_URL + "data_model/batch/add_student_by_batch_code";
    String API_STREAM_REGISTRATION = MAIN_SERVER_URL + "data_model/user/registration/stream_registration";
    String API_UPDATE_DEVICE_TOKEN = MAIN_SERVER_URL + "data_model/user/registration/update_device_info";
    String API_EDIT_ASSIGNMENT = MAIN_SERVER_URL + "data_model/batch/edit_assignment";
    String API_CHECK_BATCH = MAIN_SERVER_URL + "data_model/batch/student_all_batch";
    String API_GET_FAQ_DATA = MAIN_SERVER_URL + "data_model/courses/Course/get_faq";
    String API_APP_DOWNLOAD_STUDENTS = MAIN_SERVER_URL + "data_model/batch/app_download_list";
    String API_ADD_STUDENT_ASSIGNMENT = MAIN_SERVER_URL + "data_model/batch/submit_assignment";
    String API_UPDATE_STUDENT_BATCH_STATUS = MAIN_SERVER_URL + "data_model/batch/student_batch_status";
    String API_GET_APP_PERMISSION = MAIN_SERVER_URL + "data_model/App_data/app_permission";
    /**
     * The v1 route is distinct from API_GET_APP_PERMISSION, which has no suffix, and callers pick
     * one by name.
     */
    String API_GET_APP_PERMISSION1 = MAIN_SERVER_URL + "data_model/App_data/app_permission_v1";
    /**
     * Uses the Batch_management segment, which differs from the batch_management_api segment used
     * by the enquiry and student constants above.
     */
    String API_ATTENDENCE_LIST = MAIN_SERVER_URL + "data_model/Batch_management/get_attendance";
    String API_MARK_ATTENDENCE = MAIN_SERVER_URL + "data_model/Batch_management/batch_attendance";

    /*buttom bar*/
    String API_FEEDS_BANNER = MAIN_SERVER_URL + "data_model/fanwall/Fan_wall_banner/get_fan_wall_banner";
    String API_UPDATE_BANNER_HIT_COUNT = MAIN_SERVER_URL + "data_model/fanwall/Fan_wall_banner/update_banner_hit_count";
    String API_STUDY_SLIDER_IMAGES = MAIN_SERVER_URL + "data_model/slider/get_slider";
    String API_STUDY_SLIDER_BANNER = MAIN_SERVER_URL + "data_model/Web_api/banner";
    /**
     * Has the same value as API_GET_ALL_SUGESTEDVIDEO on the next line; both end in
     * master_hit/get_suggested_data.
     */
    String API_GET_HOME_DATA = MAIN_SERVER_URL + "data_model/fanwall/master_hit/get_suggested_data";
    String API_GET_ALL_SUGESTEDVIDEO = MAIN_SERVER_URL + "data_model/fanwall/master_hit/get_suggested_data";
    String API_GET_ALL_YOUTUBEVIDEO = MAIN_SERVER_URL + "data_model/fanwall/master_hit/get_all_suggested_youtube_video";
    String API_GET_MASTER_HIT = MAIN_SERVER_URL + "data_model/fanwall/master_hit/content";
    String API_GET_ALL_POPULARCOURSE = MAIN_SERVER_URL + "data_model/fanwall/master_hit/get_popular_courses";
    String API_DAILY_DOSE = MAIN_SERVER_URL + "data_model/fanwall/master_hit/daily_dose_menu";
    String API_GET_LIVE_STREAM = MAIN_SERVER_URL + "data_model/fanwall/live_stream/top_video_stream";
    String API_PEOPLE_YOU_MAY_KNOW = MAIN_SERVER_URL + "data_model/fanwall/people_you_may_know/get_list";

    /*intro slider*/
    String API_GET_MASTER_REGISTRATION_HIT = MAIN_SERVER_URL + "data_model/user/registration/get_all_category_db";


    /*loginn module*/
    String API_OTP = MAIN_SERVER_URL + "data_model/user/mobile_auth/send_otp";
    /**
     * The login, verification and token routes in this group all sit under data_model/user on
     * MAIN_SERVER_URL. This is not the separate-host API_NIMBUS_USER_LOGIN_AUTHENTICATION.
     */
    String API_USER_LOGIN_AUTHENTICATION = MAIN_SERVER_URL + "data_model/user/registration/login_authentication";
    String API_USER_DAMS_LOGIN_AUTHENTICATION = MAIN_SERVER_URL + "data_model/user/registration/dams_auth";
    String API_USER_DAMS_VERIFICATION = MAIN_SERVER_URL + "data_model/user/dams_user_verification/user_verification";
    String API_USER_LOGIN_AUTHENTICATION_TEST = MAIN_SERVER_URL + "data_model/user/Registration/login_test";
    String API_USER_PROFILE_WITH_TOKEN = MAIN_SERVER_URL + "data_model/user/user_profile/user_profile_with_token";
    String API_REGISTER_USER = MAIN_SERVER_URL + "data_model/user/registration";
    String API_UPDATE_MOBILE_NUMBER = MAIN_SERVER_URL + "data_model/user/User_mobile_change/update_mobile_number";
    String API_OTP_FOR_MOBILE_CHANGE = MAIN_SERVER_URL + "data_model/user/mobile_auth/send_otp_for_mobile_change";
    String API_UPDATE_DAMS_TOKEN = MAIN_SERVER_URL + "data_model/user/registration/update_dams_id_user";
    String API_UPDATE_PASSWORD_WITH_OTP = MAIN_SERVER_URL + "data_model/user/registration/update_password_via_otp";
    String API_CHANGE_PASSWORD_OTP = MAIN_SERVER_URL + "data_model/user/Mobile_auth/send_otp_for_change_password";

    /*Feed modules*/
    String API_GET_FEEDS_FOR_USER = MAIN_SERVER_URL + "data_model/fanwall/fan_wall/get_fan_wall_for_user";
    String API_SINGLE_POST_FOR_USER = MAIN_SERVER_URL + "data_model/fanwall/fan_wall/get_single_post_data_for_user";
    String API_POST_NORMAL_VIDEO = MAIN_SERVER_URL + "data_model/user/post_text/add_post";
    String API_EDIT_NORMAL_POST = MAIN_SERVER_URL + "data_model/user/post_text/edit_post";
    /**
     * The zero, first and second level constants differ only in their final segment
     * (get_category_basic, then _level_one, then _level_two).
     */
    String API_GET_COURSE_LIST_ZERO_LEVEL = MAIN_SERVER_URL + "data_model/user/User_category_handling/get_category_basic";
    String API_GET_COURSE_LIST_FIRST_LEVEL = MAIN_SERVER_URL + "data_model/user/User_category_handling/get_category_basic_level_one";
    String API_GET_COURSE_LIST_SECOND_LEVEL = MAIN_SERVER_URL + "data_model/user/User_category_handling/get_category_basic_level_two";
    String API_POST_MCQ = MAIN_SERVER_URL + "data_model/user/post_mcq/add_mcq";
    String API_EDIT_MCQ_POST = MAIN_SERVER_URL + "data_model/user/post_mcq/edit_mcq";
    String API_ADD_COMMENT = MAIN_SERVER_URL + "data_model/user/post_comment/add_comment";
    String API_EDIT_COMMENT = MAIN_SERVER_URL + "data_model/user/post_comment/update_comment";
    String API_SINGLE_COMMENT_DATA = MAIN_SERVER_URL + "data_model/user/post_comment/get_single_comment_data";
    String API_LIKE_POST = MAIN_SERVER_URL + "data_model/user/post_like/like_post";
    String API_DISLIKE_POST = MAIN_SERVER_URL + "data_model/user/post_like/dislike_post";
    String API_GET_COMMENT_LIST = MAIN_SERVER_URL + "data_model/user/post_comment/get_post_comment";
    /**
     * Ends with "/", so a caller appends a trailing parameter segment directly.
     */
    String API_GET_TAG_LISTS = MAIN_SERVER_URL + "data_model/user/post_meta_tags/get_list_tags/";
    String API_GET_COURSE_INTERESTED_IN = MAIN_SERVER_URL + "data_model/user/User_category_handling/get_intersted_courses";
    String API_GET_SINGLE_CAT_VIDEO_DATA = MAIN_SERVER_URL + "data_model/video/Video_channel/get_videos_for_tag_list";
    String API_GET_SINGLE_VIDEO_DATA = MAIN_SERVER_URL + "data_model/video/Video_channel/get_single_video_data";
    String API_ADD_VIEW_VIDEO = MAIN_SERVER_URL + "data_model/video/Video_channel/add_video_counter";
    String API_ADD_FAV = MAIN_SERVER_URL + "data_model/video/Video_channel/add_favourite_video";
    String API_REMOVE_FAV = MAIN_SERVER_URL + "data_model/video/Video_channel/remove_favourite_video";
    String API_GET_FAV_VIDEOS = MAIN_SERVER_URL + "data_model/video/Video_channel/get_favourite_video_list";
    String API_GET_LIVE_CLASSES_VIDEOS = MAIN_SERVER_URL + "data_model/courses/course/get_live_videos";
    /**
     * Has the same value as API_GET_VIDEO_COMMENT, despite the "POST" in its name.
     */
    String API_GET_POST_COMMENT = MAIN_SERVER_URL + "data_model/video/video_comment/get_video_comment";
    String API_GET_VIDEO_COMMENT = MAIN_SERVER_URL + "data_model/video/video_comment/get_video_comment";
    String API_ADD_VIDEO_COMMENT = MAIN_SERVER_URL + "data_model/video/video_comment/add_comment";
    String API_EDIT_VIDEO_COMMENT = MAIN_SERVER_URL + "data_model/video/video_comment/update_comment";
    String API_LIKE_VIDEO = MAIN_SERVER_URL + "data_model/video/Video_like/like_video";
    String API_DISLIKE_VIDEO = MAIN_SERVER_URL + "data_model/video/Video_like/dislike_video";
    String API_SUBMIT_ANSWER_POST_MCQ = MAIN_SERVER_URL + "data_model/user/post_mcq/answer_post_mcq";
    String API_FOLLOW = MAIN_SERVER_URL + "data_model/user/user_follow/follow_user";
    String API_LIKES_COUNT_LIST = MAIN_SERVER_URL + "data_model/user/post_like/get_post_like_users";
    String API_SUGGESTED_POST = MAIN_SERVER_URL + "data_model/fanwall/Fan_wall/suggested_post";
    String API_DELETE_VIDEO_COMMENT = MAIN_SERVER_URL + "data_model/video/video_comment/delete_comment";
    /**
     * Ends with "/", so any identifier a caller adds goes straight after get_active_user.
     */
    String API_GET_USER = MAIN_SERVER_URL + "data_model/user/Registration/get_active_user/";

    /*bookmark*/
    String API_REPORT_POST = MAIN_SERVER_URL + "data_model/user/Post_report_abuse/report";
    String API_GET_REPORT_ABUSE_LIST = MAIN_SERVER_URL + "data_model/user/Post_report_abuse/get_all_report_reasons";
    String API_DELETE_COMMENT = MAIN_SERVER_URL + "data_model/user/post_comment/delete_comment";
    String API_ADD_BOOKMARK = MAIN_SERVER_URL + "data_model/user/post_bookmarks/add_to_bookmarks";
    String API_REMOVE_BOOKMARK = MAIN_SERVER_URL + "data_model/user/post_bookmarks/remove_from_bookmarks";
    String API_DELETE_POST = MAIN_SERVER_URL + "data_model/user/Post_delete/delete_post";
    String API_UPDATE_PROFILE_PICTURE = MAIN_SERVER_URL + "data_model/user/Profile_picture/update_profile_picture";
    String API_SHARE_POST = MAIN_SERVER_URL + "data_model/user/post_share/share_post";
    String API_GET_USER_LIST_BASED_CATEGORY = MAIN_SERVER_URL + "data_model/user/User_follow/users_list";
    String API_EDIT_ALLOW_TAGGING = MAIN_SERVER_URL + "data_model/user/registration/allow_tagging";
    String API_GET_NOTIFICATION_SETTING = MAIN_SERVER_URL + "data_model/user/registration/user_notification_settings";
    String API_EDIT_NOTIFICATION_SETTING = MAIN_SERVER_URL + "data_model/user/registration/edit_user_notification";
    String API_UNFOLLOW = MAIN_SERVER_URL + "data_model/user/user_follow/unfollow_user";
    String API_GET_USER_NOTIFICATIONS = MAIN_SERVER_URL + "data_model/notification_genrator/activity_logger/get_user_activities";
    /**
     * The notification_genrator segment is kept exactly as written, because it forms part of the
     * route string.
     */
    String API_GET_NOTIFICATION_COUNT = MAIN_SERVER_URL + "data_model/notification_genrator/activity_logger/all_notification_counter";
    String API_CHANGE_NOTIFICATION_STATE = MAIN_SERVER_URL + "data_model/notification_genrator/activity_logger/make_activity_viewed";
    String API_FOLLOWING_LIST = MAIN_SERVER_URL + "data_model/user/user_follow/following_list";
    String API_FOLLOWERS_LIST = MAIN_SERVER_URL + "data_model/user/user_follow/followers_list";
    /**
     * This line uses the capitalized Activity_logger while its neighbours use activity_logger.
     * Each string is sent exactly as spelled here.
     */
    String API_ALL_NOTIFICATION_READ = MAIN_SERVER_URL + "data_model/notification_genrator/Activity_logger/set_all_read";
    String API_GET_MENTOR_LIST = MAIN_SERVER_URL + "data_model/user/user_follow/mme_mentor_list";
    String API_GET_MENTOR_DETAIL = MAIN_SERVER_URL + "data_model/user/registration/set_mentor";
    String API_MAKE_AN_EXPERT = MAIN_SERVER_URL + "data_model/user/user_expert_control/make_user_expert";
    String API_REMOVE_EXPERT = MAIN_SERVER_URL + "data_model/user/user_expert_control/remove_user_expert";
    String API_GET_MME_EXPERT_LIST = MAIN_SERVER_URL + "data_model/user/user_follow/mme_expert_list";
    String API_SET_POST_AS_PINNED = MAIN_SERVER_URL + "data_model/user/post_pinning/pin_a_post";
    String API_SET_POST_AS_UNPINNED = MAIN_SERVER_URL + "data_model/user/Post_pinning/pin_a_post_remove";
    String API_REQUEST_VIDEO_LINK = MAIN_SERVER_URL + "data_model/fanwall/fan_wall/on_request_create_video_link";
    String API_HIDE_POST = MAIN_SERVER_URL + "data_model/user/Post_hide/hide_post";
    String API_GET_PREFERENCES = MAIN_SERVER_URL + "data_model/user/registration/get_prefrences";
    String SAVE_EXAM_PREFERENCE = MAIN_SERVER_URL + "data_model/user/registration/update_user_prefrences";
    String API_GET_COURSE_REVIEW_LIST = MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/get_list_of_reviews";
    String API_ADD_REVIEW_COURSE = MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/add_review_to_course";
    String API_DELETE_USER_COURSE_REVIEWS = MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/delete_review_from_course";
    String API_EDIT_USER_COURSE_REVIEWS = MAIN_SERVER_URL + "data_model/courses/Course_rating_reviews/edit_review_to_course";
    String API_GET_INSTRUCTOR_REVIEW_LIST = MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/get_list_of_reviews";
    String API_ADD_INSTRUCTOR_REVIEW_COURSE = MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/add_review_to_instructor";
    String API_DELETE_USER_INSTRUCTOR_REVIEWS = MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/delete_review_from_instructor";
    String API_EDIT_USER_INSTRUCTOR_REVIEWS = MAIN_SERVER_URL + "data_model/courses/course_instructor_reviews/edit_review_to_instructor";
    String API_GET_USER_RESULT = MAIN_SERVER_URL + "data_model/courses/test_series/top_list";
    /**
     * These crm routes sit directly under data_model, with no user or courses segment.
     */
    String API_ADD_ENQUIRY = MAIN_SERVER_URL + "data_model/crm/add_enquiry";
    String API_GET_ENQUIRY_LIST = MAIN_SERVER_URL + "data_model/crm/get_enquiry_list";
    String API_ADD_FOLLOW_UP_ACTIVITY = MAIN_SERVER_URL + "data_model/crm/add_followup";
    String API_GET_FOLLOWUP_HISTORY = MAIN_SERVER_URL + "data_model/crm/followup_history";

    /*user profile*/
    String API_UPDATE_BANK_DETAIL = MAIN_SERVER_URL + "data_model/user/user_profile/update_bank_detail";
    /**
     * The cash and reward routes differ in their controller segment: user_reward for reports and
     * points, User_profile for the claim.
     */
    String API_LIST_UNSETTLED_AMOUNT = MAIN_SERVER_URL + "data_model/user/user_reward/user_cash_claim_report";
    String API_CLAIM_AMOUNT = MAIN_SERVER_URL + "data_model/user/User_profile/claim_cash_back";
    String API_GET_REWARD_POINTS = MAIN_SERVER_URL + "data_model/user/user_reward/get_user_rewards";
    String API_GET_REWARD_TRANSACTION = MAIN_SERVER_URL + "data_model/user/user_reward/get_reward_transaction";


    String API_SUBMIT_QUERY = MAIN_SERVER_URL + "data_model/user/user_queries/submit_query";

    /*course*/
    String API_GET_ALL_CATEGORY_DATA = MAIN_SERVER_URL + "data_model/courses/course/get_all_category_data";
    /**
     * Each *_EXAM constant adds an exam-specific route next to its plain counterpart. For example,
     * get_all_category_data becomes get_all_category_data_exam.
     */
    String API_GET_ALL_CATEGORY_DATA_EXAM = MAIN_SERVER_URL + "data_model/courses/course/get_all_category_data_exam";
    String API_COURSE_SUBJECT_DATA = MAIN_SERVER_URL + "data_model/courses/course/get_subject_by_category";
    String API_GET_LANDING_PAGE_DATA = MAIN_SERVER_URL + "data_model/courses/course/get_landing_page_data";
    String API_GET_LANDING_PAGE_DATA_EXAM = MAIN_SERVER_URL + "data_model/courses/course/get_landing_page_data_exam";
    String API_SINGLE_COURSE_INFO_RAW = MAIN_SERVER_URL + "data_model/courses/course/get_single_course_info_raw";

    /*payment module*/
    String API_MAKE_FREE_COURSE_TRANSACTION = MAIN_SERVER_URL + "data_model/courses/Course/free_course_transaction";
    String API_APPLY_COUPON_CODE = MAIN_SERVER_URL + "data_model/courses/course/apply_coupon_code";
    String API_INITIALIZE_COURSE_PAYMENT = MAIN_SERVER_URL + "data_model/courses/Course/initialize_course_transaction";
    /**
     * Sits under data_model/Transaction on MAIN_SERVER_URL, apart from the course payment routes
     * around it.
     */
    String GENERATE_HASH = MAIN_SERVER_URL + "data_model/Transaction/hash_generate";
    String API_COMPLETE_COURSE_PAYMENT = MAIN_SERVER_URL + "data_model/courses/Course/complete_course_transaction";

    /*Study module*/
    String API_GET_MY_COURSE_DATA = MAIN_SERVER_URL + "data_model/courses/my_courses/get_list_of_my_courses";
    String API_SEARCH_COURSE = MAIN_SERVER_URL + "data_model/courses/Course/search_course";
    String API_SEARCH_COURSE_EXAM = MAIN_SERVER_URL + "data_model/courses/Course/search_course_exam";
    /*TestSeries*/
    String API_GET_COMPLETE_INFO_TEST_SERIES = MAIN_SERVER_URL + "data_model/courses/test_series/get_test_series_with_id";
    /**
     * Despite its name, this constant saves a test through the save_test route; it does not fetch
     * information.
     */
    String API_COMPLETE_INFO_TESTSERIES = MAIN_SERVER_URL + "data_model/courses/Test_series/save_test";
    String API_GET_SOLUTION_TESTSERIES = MAIN_SERVER_URL + "data_model/courses/Test_series/get_test_series_result";
    String API_GET_USER_GIVEN_TESTSERIES = MAIN_SERVER_URL + "data_model/courses/Test_series/get_user_given_test_series";
    String API_GET_USER_LEADERBOARD_RESULT = MAIN_SERVER_URL + "data_model/courses/Test_series/get_test_series_basic_result";
    String API_GET_PRACTICE_STATUS = MAIN_SERVER_URL + "data_model/courses/Test_series/get_practice_status";

    String API_BOOKMARK = MAIN_SERVER_URL + "data_model/courses/exam/set_video_bookmark";
    String API_VIDEO_FEEDBACK = MAIN_SERVER_URL + "data_model/courses/exam/video_feedback";
    String API_GET_FILE_LIST_CURRICULUM = MAIN_SERVER_URL + "data_model/courses/Course/get_all_file_info";
    String API_UPDATE_VIDEO_VIEW = MAIN_SERVER_URL + "data_model/courses/course/update_video_view_time";
    String API_GET_INSTRUCTOR_DATA = MAIN_SERVER_URL + "data_model/courses/Instructor/get_instructor_profile";
    /**
     * Bare path with no host, unlike API_REQUEST_VIDEO_LINK, which uses the same fan_wall
     * controller with MAIN_SERVER_URL. A caller must prepend a base ending in a slash.
     */
    String API_GET_VDO_CIPHER_OTP = "data_model/fanwall/fan_wall/on_request_create_video_cipher";
    /**
     * These two are plain values, not addresses, and nothing in this interface joins them to a
     * URL.
     */
    String API_CHANNELID = "WAP";
    String API_INDUSTRYTYPE_ID = "Retail";


    /**
     * The merchant, website and server-type values are literal strings used as given. Changing one
     * affects every reader, because each is inlined as a constant.
     */
    String API_PAYTM_MID = "YOUR_PAYTM_MERCHANT_ID";
    String API_PAYTM_WEBSITE = "WEBSTAGING";
    String API_SERVER_TYPE = "LOCAL";

    /**
     * Ends with "ORDER_ID=", so the caller appends the order identifier. For an order id of ORD42,
     * the full value ends in "?ORDER_ID=ORD42".
     */
    String API_CALLBACK_URL = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";

    /**
     * The host is spelled out here instead of reusing MAIN_SERVER_URL, and the path is a .php
     * script outside data_model. A change to MAIN_SERVER_URL leaves this line and the next
     * unchanged.
     */
    String API_GET_CHECKSUM_FOR_PAYTM = "https://admin.studyapp.example/Paytm/generateChecksum.php";
    String API_FINAL_TRANSACTION_FOR_PAYTM = "https://admin.studyapp.example/Paytm/TxnStatus.php";

    /**
     * Written as a literal full address on the main host rather than MAIN_SERVER_URL + path, as
     * are the _FIRST constants and API_SEND_ROLL_NO_POST below.
     */
    String API_GET_BASIC_COURSE = "https://admin.studyapp.example/data_model/courses/exam/get_basic_data";
    /**
     * Bare path with no host. It differs from API_GET_ALL_DATA_FIRST only in its final segment
     * (get_course_raw_cotent versus get_course_raw).
     */
    String API_GET_ALL_DATA_CONTENT = "data_model/courses/exam/get_course_raw_cotent";
    String API_GET_PDF_DATA_FIRST = "https://admin.studyapp.example/data_model/courses/exam/get_pdf_data";
    String API_GET_VIDEO_DATA_FIRST = "https://admin.studyapp.example/data_model/courses/exam/get_video_data";
    String API_GET_CONCEPT_DATA_FIRST = "https://admin.studyapp.example/data_model/courses/exam/get_concept";
    String API_GET_PRACTICE_DATA_FIRST = "https://admin.studyapp.example/data_model/courses/exam/get_practice";
    String API_GET_TEST_DATA_FIRST = "https://admin.studyapp.example/data_model/courses/exam/get_test_data";
    /**
     * The topic and unit constants use data_model/hierarchy instead of the courses/exam controller
     * that the surrounding _FIRST entries use.
     */
    String API_GET_TOPIC_DATA_FIRST = "https://admin.studyapp.example/data_model/hierarchy/get_topic_subtopic";
    String API_GET_UNIT_DATA_FIRST = "https://admin.studyapp.example/data_model/hierarchy/get_unit_chapter";
    String API_GET_ALL_DATA_FIRST = "data_model/courses/exam/get_course_raw";
    String API_SEND_ROLL_NO_POST = "https://admin.studyapp.example/data_model/courses/exam/submit_roll_no";
    /**
     * Same route as API_GET_SINGLE_VIDEO_DATA but without the host, for callers that supply their
     * own base.
     */
    String API_GET_SINGLE_VIDEO_DATA2 = "data_model/video/Video_channel/get_single_video_data";

    /**
     * Storage path strings, not URLs. All five share the first segment and differ only in the
     * folder after the slash, so each upload kind lands in its own folder.
     */
    String API_AMAZON_S3_BUCKET_NAME_PROFILE_IMAGES = "studyapp/profile_image";
    String API_AMAZON_S3_BUCKET_NAME_FANWALL_IMAGES = "studyapp/ibt_fanwall_images";
    String API_AMAZON_S3_BUCKET_NAME_FEEDBACK = "studyapp/feedback_images";
    String API_AMAZON_S3_BUCKET_NAME_VIDEO_IMAGES = "studyapp/video_thumbnails";
    String API_AMAZON_S3_BUCKET_NAME_DOCUMENT = "studyapp/ibt_doc_folder";
    /**
     * Back to MAIN_SERVER_URL-based routes under courses/exam, unlike the literal-host entries
     * just above.
     */
    String API_GET_RELATED_VIDEO = MAIN_SERVER_URL + "data_model/courses/exam/get_video_study_access";
    String API_VIEW_RESTRICTION = MAIN_SERVER_URL + "data_model/courses/exam/video_view_restrictions";
    /**
     * Spells out the main host literally, so it does not follow MAIN_SERVER_URL.
     */
    String MAKE_LEARNER="https://admin.studyapp.example/data_model/courses/course/complete_element";
    /**
     * The only field that is not a compile-time constant. It is computed once, the first time it
     * is read, and that read triggers initialization of the interface. Every later read returns
     * the same string for the life of the process. The logged-in user must already be set in
     * SharedPreference at that moment. If getLoggedInUser() returns null, the dereference throws,
     * initialization fails with ExceptionInInitializerError, and later reads throw
     * NoClassDefFoundError. For user id "57" and millis 123456, the value is "57sample_123456".
     */
    String API_AMAZON_S3_FILE_NAME_CREATION=SharedPreference.getInstance().getLoggedInUser().getId() +"sample_" + Calendar.getInstance().getTimeInMillis();

    String API_DOUBTS_PLAN_POST = MAIN_SERVER_URL + "data_model/doubt_plan/get_plans";
    /**
     * Written with the literal host while the line above uses MAIN_SERVER_URL. Only
     * API_DOUBTS_PLAN_POST moves if the base changes.
     */
    String API_IS_REFER_OFFER_AVAILABLE = "https://admin.studyapp.example/data_model/courses/course/is_refer_offer_available";
}
