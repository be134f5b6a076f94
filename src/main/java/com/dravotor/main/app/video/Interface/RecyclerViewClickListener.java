package com.dravotor.main.app.video.Interface;

/**
 * Tap on a list row: the row's position and a value the list passes with it (for the YouTube
 * list: "1" favourited, "0" not).
 */
public interface RecyclerViewClickListener {

    void recyclerViewListClicked(int position, String type);
}
