/*
 * Custom view that draws the top bar drawable as a square centred in the view and lets the D-pad
 * resize it. Up grows and down shrinks the half-side by 10 pixels, and each key press redraws.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

public class Zoom extends View
{
ImageButton img;
ImageButton img1;
    /**
     * Half the side of the drawn square in pixels.
     */
    private int zoomControler = 100;
    private Drawable image;

    public Zoom(Context context)
    {
        super(context);
        image = context.getResources().getDrawable(R.drawable.topbar);
        // Focus is needed for the view to receive the D-pad key events.
        setFocusable(true);
    }

    @Override
 protected void onDraw(Canvas canvas)
    {
    	
        super.onDraw(canvas);
        // The bounds are the centre ± zoomControler on both axes. For example, a 480×800 view with
        // the value 100 draws at (140, 300)–(340, 500), stretching the image to a square.
        image.setBounds(
        (this.getWidth() / 2) - zoomControler,
        (this.getHeight() / 2) - zoomControler,
        (this.getWidth() / 2) + zoomControler,
        (this.getHeight() / 2) + zoomControler
        );
        image.draw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            zoomControler += 10;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            zoomControler -= 10;
        }
        // There is only a lower limit, so down-presses stop at a 20-pixel square while up-presses
        // grow it without bound.
        if (zoomControler < 10) zoomControler = 10;
        invalidate();
        // Up and down are reported as handled; other keys go to View's default handling.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || super.onKeyDown(keyCode, event);
    }
}
