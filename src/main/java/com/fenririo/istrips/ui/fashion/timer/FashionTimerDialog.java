/*
 * Shows two number pickers preset to a given hour and minute, and reports the picked time to a
 * listener. The base class's hooks supply the layout, fill the pickers and wire both buttons to
 * one shared click handler. That handler closes the dialog before it reports, and onOff goes from
 * the constructor to ok() untouched. With no listener set, either button only closes the dialog.
 */
package com.fenririo.istrips.ui.fashion.timer;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseDialog;

/**
 * Picks an hour and a minute for one timer; onOff is handed back unchanged through ok().
 */
public class FashionTimerDialog extends BaseDialog {
    private NumberPicker npHour;
    private NumberPicker npMinute;
    private int onOff;
    private int hour;
    private int minute;
    private ResultListener resultListener;

    public FashionTimerDialog(Context context, int themeResId, int onOff, int hour, int minute) {
        super(context, themeResId);
        this.onOff = onOff;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_timer;
    }

    @Override
    protected void onInitView() {
        npHour = findViewById(R.id.np_hour);
        npMinute = findViewById(R.id.np_minute);
        // The maxima are set before the values because a picker keeps its value inside its range,
        // and the default maximum is 0; minima stay at the default 0.
        npHour.setMaxValue(23);
        npMinute.setMaxValue(59);
        npHour.setValue(hour);
        npMinute.setValue(minute);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void initLinsenter() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first, so either button closes the dialog even when no listener
                // is set.
                dismiss();
                if (resultListener == null) return;
                // Any click that is not tv_ok counts as cancel, and only the two buttons get this
                // listener.
                if (view.getId() == R.id.tv_ok) {
                    resultListener.ok(npHour.getValue(), npMinute.getValue(), onOff);
                } else {
                    resultListener.cancel();
                }
            }
        };
        findViewById(R.id.tv_ok).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    public interface ResultListener {
        void ok(int hour, int minute, int onOff);

        void cancel();
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
