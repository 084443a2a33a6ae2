/*
 * Shows animated fire sprites wherever the user touches or drags on the layout, and plays a
 * looping fire sound while fires are on screen. onCreate reads the fire lifetime and capacity
 * settings. Each touch then goes either to spawnFire, which schedules the sprite's removal after
 * fireTimeout, or to recycleFire, which reuses a fixed ring of maxFires slots when fires never
 * expire. Both paths build the sprite in createFireView and call playSound. The sound is released
 * when the last timed fire is removed or the activity pauses.
 */
package com.selrivel.funjoke.brokendevice;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xalf.bianjiexiangjie.R;

import app.lightning.SettingsStore;

import java.util.ArrayList;

public class FireTActivity extends Activity {

	public boolean soundEnabled;
	public MediaPlayer soundPlayer;

	public MediaPlayer.OnErrorListener errorListener = new SoundErrorListener(this);
	public MediaPlayer.OnCompletionListener completionListener = new SoundCompletionListener(this); 
	public View.OnTouchListener touchListener = new TouchListener(this); 
	
	public RelativeLayout fireLayout;
	public ArrayList<ImageView> fireViews;
	/**
	 * Milliseconds before a spawned fire is removed; -1 switches touches to the slot-reusing mode.
	 */
	public int fireTimeout;
	public int maxFires;
	/**
	 * Slot in fireViews that the next recycled fire overwrites; it wraps to 0 at maxFires.
	 */
	public int nextIndex;
	
	/**
	 * Count of timed fires still waiting for their FireRemover; reaching zero releases the sound.
	 */
	public int pendingRemovals;

	public static float density;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firet);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		FireTActivity.density = metrics.density;

		new SettingsStore(this);

		// Any stored value outside 0 to 5 leaves fireTimeout at its default of 0, so timed fires
		// are removed with no delay.
		switch (SettingsStore.preferences.getInt("KeyTimeout", 1)) {
		case 0:
			fireTimeout = 3000;
			break;
		case 1:
			fireTimeout = 6000;
			break;
		case 2:
			fireTimeout = 10000;
			break;
		case 3:
			fireTimeout = 25000;
			break;
		case 4:
			fireTimeout = 60000;
			break;
		case 5:
			// fires stay until their slot is reused
			fireTimeout = -1;
			break;
		}
		
		maxFires = SettingsStore.preferences.getInt("KeyTimeoutNum", 150);
		pendingRemovals = 0;
		fireViews = new ArrayList<ImageView>(maxFires);
		// Filled with nulls so recycleFire can get, remove and add at every index below maxFires
		// from the first touch.
		for (int i = 0; i < maxFires; i++) {
			fireViews.add(i, null);
		}
		nextIndex = 0;

		soundEnabled = SettingsStore.preferences.getBoolean("KeySound", true);
		prepareSound();

		fireLayout = findViewById(R.id.layoutFire);
		fireLayout.setOnTouchListener(touchListener);
	}

	public class TouchListener implements View.OnTouchListener {

		public final FireTActivity activity;

		public TouchListener(FireTActivity activity) {
			this.activity = activity;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// fireTimeout is fixed after onCreate, so one activity instance always uses a
				// single mode for both down and move events.
				if (activity.fireTimeout != -1)
					FireTActivity.spawnFire(activity, x, y);
				else
					FireTActivity.recycleFire(activity, x, y);

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (activity.fireTimeout != -1)
					FireTActivity.spawnFire(activity, x, y);
				else
					FireTActivity.recycleFire(activity, x, y);
			}

			return false;
		}
	}

	/**
	 * Posted through a Handler created in the touch callback, so it runs on the UI thread and may
	 * change the layout directly.
	 */
	public static class FireRemover implements Runnable {
		public final FireTActivity activity;
		public final ImageView fireView;

		public FireRemover(FireTActivity activity, ImageView fireView) {
			this.activity = activity;
			this.fireView = fireView;
		}

		@Override
		public final void run() {
			((AnimationDrawable) fireView.getBackground()).stop();
			fireView.setVisibility(View.INVISIBLE);
			activity.fireLayout.removeView(fireView);
			// Only the removal of the last outstanding fire stops the sound, so overlapping fires
			// keep it playing.
			if (--activity.pendingRemovals == 0)
				activity.releaseSound();

		}
	}

	public static void spawnFire(FireTActivity activity, int x, int y) {
		ImageView newFire = activity.createFireView(x, y);

		// Counted before posting so each FireRemover decrement is matched by an earlier increment.
		activity.pendingRemovals++;
		new Handler().postDelayed(
				new FireRemover(activity, newFire), 
				activity.fireTimeout);

		activity.playSound();
	}

	public static void recycleFire(FireTActivity activity, int x, int y) {
		ImageView newFire = activity.createFireView(x, y);

		// Example with maxFires 150: touches 1 to 150 fill slots 0 to 149, and touch 151 lands on
		// slot 0 again, taking the first fire off the layout before the new one is stored.
		if (activity.fireViews.get(activity.nextIndex) != null) {
			ImageView obsoleteFire = activity.fireViews.get(activity.nextIndex);
			((AnimationDrawable) obsoleteFire.getBackground()).stop();
			obsoleteFire.setVisibility(View.INVISIBLE);
			activity.fireLayout.removeView(obsoleteFire);
		}
		// Removing and then adding at the same index replaces the slot without shifting the other
		// entries.
		activity.fireViews.remove(activity.nextIndex);
		activity.fireViews.add(activity.nextIndex, newFire);
		activity.nextIndex++;
		if (activity.nextIndex >= activity.maxFires) activity.nextIndex=0;

		activity.playSound();
	}

	public final ImageView createFireView(int x, int y) {
		ImageView fire = new ImageView(this);
		fire.setBackgroundResource(R.anim.fire);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (60.0F * density),
				(int) (85.0F * density));
		// With density 2 the view is 120 by 170 pixels; leftMargin x-60 centres it horizontally on
		// the touch, and topMargin y-136 puts the touch point four fifths of the way down the
		// image.
		params.leftMargin = x - (int) ((60.0F * density) / 2);
		params.topMargin = y - (int) ((85.0F * density * 4) / 5);
		params.rightMargin = -(int) ((60.0F * density) / 2);
		params.bottomMargin = 0;

		fire.setLayoutParams(params);

		fireLayout.addView(fire);
		((AnimationDrawable) fire.getBackground()).start();

		return fire;
	}

	public final void prepareSound() {
		if (!soundEnabled)
			return;

		// An existing player is kept, so playSound must release a stopped one before this can
		// recreate it.
		if (soundPlayer != null)
			return;

		soundPlayer = android.media.MediaPlayer.create(this,
				getResources().getIdentifier("firesound",
						"raw", getPackageName()));
		// Looping keeps the sound going until it is released, rather than until the clip ends.
		soundPlayer.setLooping(true);
		soundPlayer.setOnErrorListener(errorListener);
		soundPlayer.setOnCompletionListener(completionListener);
	}

	public void releaseSound() {
		if (!soundEnabled)
			return;

		if (soundPlayer != null)
			try {
				soundPlayer.release();
				// Nulling the field lets prepareSound build a new player on the next playSound.
				soundPlayer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	public class SoundErrorListener implements MediaPlayer.OnErrorListener {

		public final FireTActivity activity;

		public SoundErrorListener(FireTActivity activity) {
			this.activity = activity;
		}

		@Override
		public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
			activity.releaseSound();
			return false;
		}

	}

	public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

		public final FireTActivity activity;

		public SoundCompletionListener(FireTActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onCompletion(MediaPlayer mediaplayer) {
			activity.releaseSound();
		}

	}

	public final void playSound() {
		if (!soundEnabled)
			return;

		if (null != soundPlayer) {
			// A player that is already playing is left alone, so repeated touches do not restart
			// the clip; a stopped one is released and rebuilt.
			if (soundPlayer.isPlaying()) {
				return;
			} else {
				releaseSound();
			}
		}

		prepareSound();

		soundPlayer.start();
	}

	@Override
	public void onPause() {
		// Releasing here stops the loop when the activity leaves the foreground; the next touch
		// rebuilds the player.
		releaseSound();
		super.onPause();
	}

}
