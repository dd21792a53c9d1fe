/*
 * Drops null pictures when it is built and keeps the others in order. startTransition records both
 * durations and books run on the drawable's callback. Each run stamps the fade start, asks for a
 * redraw and books the next run one fade plus one show later. draw works out fade progress from
 * the clock, so the current frame moves on while drawing, not in run. Bounds and colour filter are
 * passed to every frame.
 */
package com.valtara.conference2017;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

// A slideshow of pictures: each shows for a while, then cross-fades into the next.
public class Animation extends Drawable implements Runnable {

	private final ArrayList<Drawable> frames = new ArrayList<Drawable>();
	private int current = 0;
	private int fadeTime;
	private int showTime;
	/**
	 * -1 means no fade is under way; draw sets it back to -1 once a fade completes.
	 */
	private long fadeStart = -1;

	public Animation(Drawable[] pictures) {
		for (Drawable d : pictures) {
			if (d != null) {
				frames.add(d);
			}
		}
	}

	public void startTransition(int fadeTime, int showTime) {
		this.fadeTime = fadeTime;
		this.showTime = showTime;
		// A pending run is cancelled first, so calling this again restarts the cycle with a single
		// timer.
		unscheduleSelf(this);
		scheduleSelf(this, SystemClock.uptimeMillis() + showTime);
	}

	// the next fade begins
	public void run() {
		// With fewer than two pictures there is nothing to fade to, and no further run is booked.
		if (frames.size() < 2) {
			return;
		}
		fadeStart = SystemClock.uptimeMillis();
		invalidateSelf();
		scheduleSelf(this, fadeStart + fadeTime + showTime);
	}

	@Override
	public void draw(Canvas canvas) {
		if (frames.isEmpty()) {
			return;
		}
		// For example, fadeTime 400 with 100 ms gone since fadeStart gives 0.25, so the next frame
		// is drawn over the current one at alpha 63. Math.max keeps a zero fadeTime from dividing
		// by zero.
		float progress = fadeStart < 0 ? 0f : (float) (SystemClock.uptimeMillis() - fadeStart) / Math.max(1, fadeTime);
		if (progress >= 1f) {
			current = (current + 1) % frames.size();
			fadeStart = -1;
			progress = 0f;
		}
		Drawable shown = frames.get(current);
		shown.setAlpha(255);
		shown.draw(canvas);
		if (progress > 0f) {
			Drawable next = frames.get((current + 1) % frames.size());
			next.setAlpha((int) (255 * progress));
			next.draw(canvas);
			// Asking for another draw keeps the fade moving until progress reaches 1.
			invalidateSelf();
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		for (Drawable d : frames) {
			d.setBounds(bounds);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return frames.isEmpty() ? -1 : frames.get(0).getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return frames.isEmpty() ? -1 : frames.get(0).getIntrinsicHeight();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		for (Drawable d : frames) {
			d.setColorFilter(cf);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
