package com.fenririo.istrips.base.widget.holocolorpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's opacity bar, in this package so layouts and ColorPicker.addOpacityBar pair them.
 */
public class OpacityBar extends com.larswerkman.holocolorpicker.OpacityBar {

    public OpacityBar(Context context) {
        super(context);
    }

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
