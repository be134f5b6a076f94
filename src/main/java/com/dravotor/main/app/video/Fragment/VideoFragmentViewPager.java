package com.dravotor.main.app.video.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Video pager page. Its static flags tell the video lists that a video opened from them changed
 * (like, view count or comments), so the lists reload when they come back into view and clear the
 * flag they acted on.
 */
public class VideoFragmentViewPager extends Fragment {

    public static boolean IS_LIKE_UPDATE = false;
    public static boolean IS_VIEW_UPDATE = false;
    public static boolean IS_COMMENT_UPDATE = false;

}
