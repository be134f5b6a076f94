/*
 * Receives the YouTube player's callbacks and ties a custom overlay to that one player. The
 * constructor wires the overlay's button and panel taps. onReady stores the player and either cues
 * the video or shows the not-available message. Until then, taps on the play/pause button do
 * nothing. After that, onStateChange keeps the playing flag, the spinner and the button icon in
 * step, and the second and duration callbacks fill the two time labels.
 */
package com.dravotor.main.app.CustomViews.youtubePLayer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravotor.main.app.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Locale;

/**
 * Drives the custom_player_ui overlay of a home video player: it cues the given YouTube id once
 * the player is ready and keeps the play/pause button, the loading bar and the time labels in step
 * with the player. A null id leaves the player empty and shows the "video not available" text.
 */
public class CustomPlayerUiController_home extends AbstractYouTubePlayerListener {

    private final Context context;
    private final Activity activity;
    private final View playerUi;
    private final YouTubePlayerView youTubePlayerView;
    private final String videoId;

    /**
     * Null until onReady, and the play/pause handler checks it, so taps before then are ignored.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Tracks the last reported state: true after PLAYING, unchanged during BUFFERING, false for
     * every other state.
     */
    private boolean playing = false;

    private View panel;
    private ProgressBar progressbar;
    private ImageView playPauseButton;
    private TextView videoCurrentTimeTV;
    private TextView videoDurationTV;
    private TextView messageTV;

    public CustomPlayerUiController_home(Context context, Activity activity, View customPlayerUi, YouTubePlayerView youTubePlayerView, String videoId) {
        this.context = context;
        this.activity = activity;
        this.playerUi = customPlayerUi;
        this.youTubePlayerView = youTubePlayerView;
        this.videoId = videoId;
        initViews(customPlayerUi);
    }

    private void initViews(View view) {
        panel = view.findViewById(R.id.panel);
        progressbar = view.findViewById(R.id.progressbar);
        playPauseButton = view.findViewById(R.id.play_pause_button);
        videoCurrentTimeTV = view.findViewById(R.id.video_current_time);
        videoDurationTV = view.findViewById(R.id.video_duration);
        messageTV = view.findViewById(R.id.player_messageTV);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (youTubePlayer == null) return;
                // Toggles from the tracked flag rather than asking the player for its state.
                if (playing) youTubePlayer.pause();
                else youTubePlayer.play();
            }
        });

        // A tap on the video area shows or hides the controls.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play button's visibility is the reference: all three controls take its
                // opposite, so they always switch together.
                int visibility = playPauseButton.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                playPauseButton.setVisibility(visibility);
                videoCurrentTimeTV.setVisibility(visibility);
                videoDurationTV.setVisibility(visibility);
            }
        });
    }

    @Override
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
        progressbar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(videoId)) {
            messageTV.setVisibility(View.GONE);
            // cueVideo loads the video at 0 s without starting it, so playback begins only when
            // the user presses the button.
            youTubePlayer.cueVideo(videoId, 0f);
        } else {
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.video_not_available);
            // With nothing to play, the button is hidden and the message shown in place of the
            // video.
            playPauseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.PLAYING) {
            playing = true;
            progressbar.setVisibility(View.GONE);
        } else if (state == PlayerConstants.PlayerState.BUFFERING) {
            progressbar.setVisibility(View.VISIBLE);
        } else {
            playing = false;
            progressbar.setVisibility(View.GONE);
        }
        // The icon shows the action a tap will take: pause while playing, play otherwise.
        playPauseButton.setImageResource(playing ? R.drawable.ic_player_pause : R.drawable.ic_player_play);
    }

    @Override
    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
        videoCurrentTimeTV.setText(formatTime(second));
    }

    @Override
    public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
        videoDurationTV.setText(formatTime(duration));
    }

    @Override
    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
        progressbar.setVisibility(View.GONE);
        // Only the spinner and the message change here, so the controls stay as they were.
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setText(R.string.video_not_available);
    }

    private static String formatTime(float seconds) {
        // Truncates to whole seconds, and minutes are not folded into hours: 125.7 gives "2:05"
        // and 3725 gives "62:05". Locale.US keeps the digits ASCII.
        int total = (int) seconds;
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }
}
