package com.valtara.conference2017;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

// An ImageButton of the layouts, whose stand-in art is one plain shape: it shows its content description as its word, after its image.
public class LabelledImageButton extends ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabelledImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FIT_START keeps the image at the left, so the label can be drawn to its right.
		setScaleType(ScaleType.FIT_START);
		paint.setColor(Color.BLACK);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The label starts half a text size past the image. For example, 16sp at density 2 is 32
		// px, which leaves a 16 px gap.
		float x = getPaddingLeft() + getDrawable().getIntrinsicWidth() + paint.getTextSize() / 2;
		// ascent is negative, so this baseline centres the text vertically in the button.
		canvas.drawText(getContentDescription().toString(), x, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
	}
}
