package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.log.Log;

/**
 * An activity for playing a video.
 */
public class VideoPlayerActivity extends AbstractMenuFragmentActivity {

	private final static String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";
	private final static String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
	private final static String EXTRA_VIDEO_TIME = "EXTRA_VIDEO_TIME";
	private final static String EXTRA_FEATURE_NAME = "EXTRA_FEATURE_NAME";
	private final static String EXTRA_NAVIGATION_ID = "EXTRA_NAVIGATION_ID";

	private MediaController mVideoController;
	private VideoView mVideoView;

	private String mVideoTitle;
	private String mVideoUrl;
	private String mFeatureName;
	private int mNavigationId;

	private ProgressBar mVideoProgress;
	private int mVideoTime;

	/**
	 * navId selects the menu item shown as current; feature name and title are only carried
	 * through.
	 */
	public static Intent createVideoPlayerIntent(Context fromActivity, String title, String videoURL, String featureName, int navId) {
		Intent intent = new Intent(fromActivity, VideoPlayerActivity.class);
		intent.putExtra(EXTRA_VIDEO_TITLE, title);
		intent.putExtra(EXTRA_VIDEO_URL, videoURL);
		intent.putExtra(EXTRA_FEATURE_NAME, featureName);
		intent.putExtra(EXTRA_NAVIGATION_ID, navId);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.video_dialog;
	}

	@NonNull
	@Override
	public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory.getApplicationNavigationItemById(mNavigationId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins over the intent so a recreated screen keeps its playback position;
		// first launch starts at 0.
		if (savedInstanceState != null) {
			mVideoTitle = savedInstanceState.getString(EXTRA_VIDEO_TITLE);
			mVideoUrl = savedInstanceState.getString(EXTRA_VIDEO_URL);
			mVideoTime = savedInstanceState.getInt(EXTRA_VIDEO_TIME);
			mFeatureName = savedInstanceState.getString(EXTRA_FEATURE_NAME);
			mNavigationId = savedInstanceState.getInt(EXTRA_NAVIGATION_ID);
		} else {
			Bundle extras = getIntent().getExtras();
			// Assumes the intent has extras; launching without the factory method throws
			// NullPointerException here.
			mVideoTitle = extras.getString(EXTRA_VIDEO_TITLE);
			mVideoUrl = extras.getString(EXTRA_VIDEO_URL);
			mFeatureName = extras.getString(EXTRA_FEATURE_NAME);
			mNavigationId = extras.getInt(EXTRA_NAVIGATION_ID);
		}

		setTitle(mVideoTitle != null ? mVideoTitle : "");

		replaceDrawerIconWithBackButton();

		mVideoView = findViewById(R.id.video_dialog_view);
		mVideoProgress = findViewById(R.id.video_dialog_progress);
		// An unparsable or null URL ends the activity instead of showing an empty player.
		try {
			Uri video = Uri.parse(mVideoUrl);
			mVideoController = new MediaController(this);
			mVideoView.setMediaController(mVideoController);
			mVideoView.setVideoURI(video);
		} catch (Exception e) {
			try {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				finish();
			} catch (Exception e1) {
				Log.e("VideoDialogFragment", "Invalid Video Url");
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Seeking before prepare is kept by VideoView and applied once the video is ready.
		mVideoView.seekTo(mVideoTime);
		mVideoView.requestFocus();
		// The controller is shown only after prepare so it does not appear over an empty view.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mVideoProgress.setVisibility(View.GONE);
				mVideoView.start();
				mVideoController.show();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Position is kept in milliseconds, e.g. 12500 resumes 12.5 seconds in.
		mVideoTime = mVideoView != null ? mVideoView.getCurrentPosition() : 0;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			// - Specifically handle the back button for this screen since it
			// requires the back button to have a functional
			// difference from the 'up' button.
			onBackPressed();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Saved here as well because a handled configuration change does not go through
		// onSaveInstanceState.
		mVideoTime = mVideoView != null ? mVideoView.getCurrentPosition() : 0;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_VIDEO_TITLE, mVideoTitle);
		outState.putString(EXTRA_VIDEO_URL, mVideoUrl);
		// Reads the live position while playing, since mVideoTime may be stale if playback continued
		// after the last pause; otherwise keeps the position recorded in onPause.
		outState.putInt(EXTRA_VIDEO_TIME, mVideoView != null && mVideoView.isPlaying() ? mVideoView.getCurrentPosition() : mVideoTime);
		outState.putString(EXTRA_FEATURE_NAME, mFeatureName);
		outState.putInt(EXTRA_NAVIGATION_ID, mNavigationId);
	}

}
