/*
 * A video player built in code. A VideoView fills the frame, and a spinner, a title line and a
 * bottom bar (play icon, seek bar, time text) are stacked on top. start(path) shows the spinner
 * and begins playback. When the video is prepared, the spinner is hidden and the seek bar's
 * maximum becomes the duration in milliseconds, the same unit as the playback position.
 * refreshPlayState sets the icon and restarts the updateProgress loop, which moves the bar and
 * time every second while the video plays. updateData writes the position reached into the Node
 * set by setUpdateSigleTime.
 */
package com.jy.qingyang.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.bean.Node;
import com.jy.qingyang.interf.CallBack;

/**
 * The course player: a VideoView with a loading spinner, a title line and a play/pause, seek and
 * time bar.
 */
public class VideoControlView extends FrameLayout {
    public VideoView videoView;
    public ProgressBar progressBar;
    private TextView titleTv, timeTv;
    private ImageView playIv;
    private SeekBar seekBar;
    /**
     * Optional. It is called when playback reaches the end.
     */
    private CallBack.VideoCompelteInterface compelteListener;
    /**
     * Null until setUpdateSigleTime, and updateData does nothing while it is null.
     */
    private Node node;

    /**
     * Refreshes the bar and time, then repeats every 1000 ms only while playing. After a pause it
     * runs once more and stops.
     */
    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (videoView.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        // FrameLayout draws its children in the order they are added, so the views added after
        // this one appear over the video.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setSingleLine(true);
        titleTv.setPadding(10, 5, 10, 5);
        addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Semi-transparent black, so the video shows through the control bar.
        bar.setBackgroundColor(0x80000000);
        playIv = new ImageView(context);
        playIv.setImageResource(android.R.drawable.ic_media_play);
        bar.addView(playIv);
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take all the space the icon and the time text
        // leave.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeTv = new TextView(context);
        timeTv.setTextColor(Color.WHITE);
        timeTv.setPadding(5, 0, 10, 0);
        timeTv.setText("00:00/00:00");
        bar.addView(timeTv);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // Updates the icon and restarts the progress loop after a play or pause.
                refreshPlayState();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. showProgress calls setProgress itself, and seeking on that
                // would loop.
                if (fromUser) {
                    videoView.seekTo(progress);
                    showProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                // Position and duration are both in milliseconds, so the bar's progress can be set
                // straight to the playback position.
                seekBar.setMax(videoView.getDuration());
                // Posted so the check runs after VideoView has finished its own prepare handling,
                // where a pending start() takes effect.
                post(new Runnable() {
                    @Override
                    public void run() {
                        refreshPlayState();
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                refreshPlayState();
                if (compelteListener != null) {
                    compelteListener.VideoCompelteListener();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                refreshPlayState();
                Toast.makeText(getContext(), "视频无法播放", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
    }

    public void start(String path) {
        // The spinner stays up until onPrepared or onError hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Clears the bar so the previous video's position is not shown while the new one loads.
        seekBar.setProgress(0);
        videoView.setVideoPath(path);
        videoView.start();
        refreshPlayState();
    }

    public void seekTo(int ms) {
        videoView.seekTo(ms);
        // Updates the display now instead of waiting for the next one-second tick.
        showProgress();
    }

    public void startNextVideo() {
        // Resumes the path already set. No new source is loaded here.
        videoView.start();
        refreshPlayState();
    }

    /**
     * Writes the position reached, in whole seconds, into the chapter set by setUpdateSigleTime.
     */
    public void updateData() {
        if (node != null) {
            // Integer division drops the milliseconds, so 125400 ms is stored as "125".
            node.setTime((videoView.getCurrentPosition() / 1000) + "");
        }
    }

    /**
     * Only node and name are used here.
     */
    public void setUpdateSigleTime(CourseListInfo info, String courseType, String name, String id, Node node) {
        this.node = node;
        titleTv.setText(name);
    }

    public void setVideoCompelteListener(CallBack.VideoCompelteInterface listener) {
        compelteListener = listener;
    }

    public void setFullScreen() {
        // The view must already have layout params from its parent, or getLayoutParams returns
        // null.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
    }

    public void setNormalScreen(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        setLayoutParams(lp);
    }

    private void refreshPlayState() {
        playIv.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        removeCallbacks(updateProgress);
        // Removed first so the progress loop never runs twice at once.
        post(updateProgress);
    }

    private void showProgress() {
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        timeTv.setText(formatTime(position) + "/" + formatTime(videoView.getDuration()));
    }

    private String formatTime(int ms) {
        // Negative values, as from a duration read before the video is prepared, show as 00:00.
        // Minutes do not wrap into hours: 125400 ms gives "02:05" and 3725000 ms gives "62:05".
        int seconds = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the progress loop when the view leaves the window.
        removeCallbacks(updateProgress);
        super.onDetachedFromWindow();
    }
}
