/*
 * Draws one anti-aliased filled circle, red until setColor changes it, centred in the view with a
 * radius of half the shorter side.
 */
package com.fenririo.istrips.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle centred in the view, as large as the view's shorter side.
 */
public class Circle extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Circle(Context context) {
        this(context, null);
    }

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Schedules onDraw, so the new colour appears now and not only at the next redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 200 by 120 view gives radius 60 centred at (100, 60).
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
