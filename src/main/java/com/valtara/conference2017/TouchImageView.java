/*
 * Keeps a single Matrix as the image transform. A one-finger move adds a translation, and a pinch,
 * detected by ScaleGestureDetector, adds a scale about the pinch focus. The total zoom is tracked
 * in scale, so it stays between MIN_SCALE and MAX_SCALE without reading the matrix back.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// An ImageView the user pans with one finger and zooms with two.
public class TouchImageView extends ImageView {

	static final float MIN_SCALE = 1f;
	static final float MAX_SCALE = 4f;

	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Total zoom applied so far, and the base for each clamped step.
	 */
	private float scale = 1f;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				// Only the step to the clamped scale is applied. For example, at 3.5 a gesture
				// factor of 1.5 asks for 5.25, which clamps to 4, so the matrix grows by 4 / 3.5,
				// about 1.14.
				float factor = newScale / scale;
				scale = newScale;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress below already reflects this event.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning pauses during a pinch so the two gestures do not move the image at once, but
			// last is still updated so the next pan does not jump.
			if (!scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				setImageMatrix(matrix);
			}
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger that stays moves on from where it is now
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(stays), event.getY(stays));
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

}
