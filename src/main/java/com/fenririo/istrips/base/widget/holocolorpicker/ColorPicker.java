/*
 * Wraps the library colour wheel so screens use this app's two listener interfaces. The
 * constructor hooks the library's colour listener once and forwards each change to whichever
 * colorChangedListener is set at that moment. addOpacityBar hooks a bar the same way. onTouchEvent
 * adds a start and an end event around a touch the wheel accepted. Either listener may be null or
 * replaced at any time.
 */
package com.fenririo.istrips.base.widget.holocolorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The library's colour wheel with this app's listeners: onStartSelected when a touch on the wheel
 * begins, onColorChanged while the colour changes, onColorSelected when the touch ends and
 * onAlphaChanged from the opacity bar.
 */
public class ColorPicker extends com.larswerkman.holocolorpicker.ColorPicker {
    private OnColorChangedListener colorChangedListener;
    private OnColorSelectedListener colorSelectedListener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnColorChangedListener(new com.larswerkman.holocolorpicker.ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Changes that happen before a listener is set are dropped.
                if (colorChangedListener != null) colorChangedListener.onColorChanged(color);
            }
        });
    }

    /** Puts the pointer at the angle of the old centre colour and redraws. */
    public void setStateAngle() {
        setColor(getOldCenterColor());
    }

    @Override
    public void addOpacityBar(com.larswerkman.holocolorpicker.OpacityBar bar) {
        super.addOpacityBar(bar);
        // This sets the bar's only opacity listener, so opacity changes reach the screen through
        // onAlphaChanged.
        bar.setOnOpacityChangedListener(new com.larswerkman.holocolorpicker.OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityChanged(int opacity) {
                if (colorChangedListener != null) colorChangedListener.onAlphaChanged(opacity);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // Only touches that the library handled count, so a touch it rejects sends neither event.
        // Move events add nothing here; their colours reach onColorChanged through the library
        // listener. A cancelled touch sends onStartSelected with no matching onColorSelected.
        if (handled && colorSelectedListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                colorSelectedListener.onStartSelected(getColor());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                colorSelectedListener.onColorSelected(getColor());
            }
        }
        return handled;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);

        void onAlphaChanged(int alpha);
    }

    public interface OnColorSelectedListener {
        void onStartSelected(int color);

        void onColorSelected(int color);
    }
}
