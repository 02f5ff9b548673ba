/*
 * Dial view that stores a speed and draws a needle at it.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speedviewlib gauge, a library that isn't served here: a plain dial, a dark grey
 * disc, with a red needle swept clockwise from 0 (lower left) to MAX_SPEED (lower right). speedTo
 * sets the speed and redraws at once.
 */
public class SpeedView extends View {

    private static final float MAX_SPEED = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the value at once; the library's gauge animates toward it.
     */
    public void speedTo(float speed) {
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        double angle = Math.toRadians(135 + 270 * Math.min(speed, MAX_SPEED) / MAX_SPEED);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(radius / 15);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
    }
}
