/*
 * Edits two weekly timers, one that turns the device on and one that turns it off, each with an
 * enabled flag, an hour and minute, and a set of weekdays. bindData loads the last saved values
 * from SPUtils into fields and paints the checkboxes, time labels and day toggles from them; after
 * that, checkbox changes, day taps and the time dialog change only those fields. Saving packs each
 * seven-entry weekday array into one value, writes all eight values back to SPUtils, and sends
 * them once as a TimerData through BleProtocol. It then sends them through Protocol as two
 * messages a second apart before closing the screen.
 */
package com.fenririo.istrips.ui.fashion.timer;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseActivity;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.app.Protocol;
import com.fenririo.istrips.base.utils.ByteUtils;
import com.fenririo.istrips.base.utils.LogUtil;
import com.fenririo.istrips.base.utils.SPUtils;
import com.fenririo.istrips.ble.BleProtocol;
import com.fenririo.istrips.vo.TimerData;

import butterknife.BindView;
import butterknife.OnClick;

public class FashionTimerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ctv_sun)
    CheckedTextView ctvSun;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.appbar)
    RelativeLayout appbar;
    @BindView(R.id.cb_on)
    CheckBox cbOn;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.ctv_mon)
    CheckedTextView ctvMon;
    @BindView(R.id.ctv_tue)
    CheckedTextView ctvTue;
    @BindView(R.id.ctv_wed)
    CheckedTextView ctvWed;
    @BindView(R.id.ctv_thu)
    CheckedTextView ctvThu;
    @BindView(R.id.ctv_fri)
    CheckedTextView ctvFri;
    @BindView(R.id.ctv_sat)
    CheckedTextView ctvSat;
    @BindView(R.id.cb_off)
    CheckBox cbOff;
    @BindView(R.id.ctv_off_mon)
    CheckedTextView ctvOffMon;
    @BindView(R.id.ctv_off_tue)
    CheckedTextView ctvOffTue;
    @BindView(R.id.ctv_off_wed)
    CheckedTextView ctvOffWed;
    @BindView(R.id.ctv_off_thu)
    CheckedTextView ctvOffThu;
    @BindView(R.id.ctv_off_fri)
    CheckedTextView ctvOffFri;
    @BindView(R.id.ctv_off_sat)
    CheckedTextView ctvOffSat;
    @BindView(R.id.ctv_off_sun)
    CheckedTextView ctvOffSun;
    @BindView(R.id.tv_timer_off_time)
    TextView tvTimerOffTime;
    @BindView(R.id.tv_timer_off)
    TextView tvTimerOff;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.rl_time1)
    RelativeLayout rlTime1;
    @BindView(R.id.rl_timer_off)
    RelativeLayout rlTimerOff;
    @BindView(R.id.tv_timer_on)
    TextView tvTimerOn;
    @BindView(R.id.tv_timer_on_time)
    TextView tvTimerOnTime;
    @BindView(R.id.rl_timer_on)
    RelativeLayout rlTimerOn;
    @BindView(R.id.rl_switch1)
    RelativeLayout rlSwitch1;

    /**
     * Hours and minutes for each timer are held here between the dialog and the save; they reach
     * SPUtils and the device only when saveTimerData runs.
     */
    private int hourOn;
    private int hourOff;
    private int minOn;
    private int minOff;
    /**
     * Enabled flags, 1 for on and 0 for off, kept in step with the two checkboxes by setTimerOnUi
     * and setTimerOffUi, which write them whenever a box changes.
     */
    private int curOnStatus;
    private int curOffStatus;
    /**
     * Packed weekday values as stored in SPUtils and sent to the device; they are decoded into the
     * arrays below on load and rebuilt from those arrays on save, so between those points the
     * arrays are the live copy.
     */
    private int curWeekOn;
    private int curWeekOff;
    /**
     * One entry per weekday, Monday at index 0 through Sunday at index 6, each 0 or 1; bindData
     * replaces both arrays with whatever ByteUtils decodes.
     */
    private byte[] weekArrayOn = new byte[7];
    private byte[] weekArrayOff = new byte[7];
    /**
     * Schedules the delayed steps of the save sequence; both runnables post through this one
     * handler so that removeCallbacks can cancel a pending step.
     */
    Handler mhandler = new Handler();
    // Sends the off-timer after the on-timer, then closes the screen a second later
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Protocol.getInstance().sendTimerData(hourOff, minOff, curWeekOff, curOffStatus, 1);
            mhandler.removeCallbacks(dissRunnable);
            mhandler.postDelayed(dissRunnable,1000);
        }
    };

    /**
     * Last step of the save sequence: hides the progress dialog shown by sendTimerData and closes
     * the screen, one second after the off-timer was sent.
     */
    Runnable dissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
            finish();
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_timer;
    }

    @Override
    protected void initView() {
        ivBack.setImageResource(R.mipmap.main_left);
        toolbarTitle.setText(getResources().getString(R.string.timer));
        ivRight.setVisibility(View.GONE);
    }

    /**
     * Restores saved settings, using 0 for any key never written, so on first use both timers show
     * disabled at 00:00 with no days selected.
     */
    @Override
    public void bindData() {
        hourOn = SPUtils.get(mActivity, "hourOn", 0);
        hourOff = SPUtils.get(mActivity, "hourOff", 0);
        minOn = SPUtils.get(mActivity, "minOn", 0);
        minOff = SPUtils.get(mActivity, "minOff", 0);
        curOnStatus = SPUtils.get(mActivity, "curOnStatus", 0);
        curOffStatus = SPUtils.get(mActivity, "curOffStatus", 0);
        curWeekOn = SPUtils.get(mActivity, "curWeekOn", 0);
        curWeekOff = SPUtils.get(mActivity, "curWeekOff", 0);
        // The int is cast to byte before decoding, so only its low eight bits are used.
        weekArrayOn = ByteUtils.byteToBitArray((byte) curWeekOn);
        weekArrayOff = ByteUtils.byteToBitArray((byte) curWeekOff);
        // Any stored status other than 1 is treated as disabled, and setTimerOnUi then rewrites
        // curOnStatus to 0.
        if (curOnStatus == 1) {
            cbOn.setChecked(true);
            setTimerOnUi(true);
        } else {
            cbOn.setChecked(false);
            setTimerOnUi(false);
        }
        if (curOffStatus == 1) {
            cbOff.setChecked(true);
            setTimerOffUi(true);
        } else {
            cbOff.setChecked(false);
            setTimerOffUi(false);
        }
        showTimeTextData(tvTimerOnTime, hourOn, minOn);
        showTimeTextData(tvTimerOffTime, hourOff, minOff);
        showWeekUi();
    }

    /**
     * Applies the enabled or disabled look to the on-timer row and records the state in
     * curOnStatus. Bounds are set on the drawable because setCompoundDrawables, unlike the
     * intrinsic-bounds variant, draws nothing without them.
     */
    private void setTimerOnUi(boolean b) {
        if (b) {
            curOnStatus = 1;
            tvTimerOn.setTextColor(getResources().getColor(R.color.timer_setting_week2));
            tvTime.setTextColor(getResources().getColor(R.color.timer_setting_week2));
            tvTimerOnTime.setTextColor(getResources().getColor(R.color.timer_setting_week2));
            Drawable drawableRight = getResources().getDrawable(R.mipmap.timer_right_1);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvTimerOnTime.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            curOnStatus = 0;
            tvTimerOn.setTextColor(getResources().getColor(R.color.timer_setting_week1));
            tvTime.setTextColor(getResources().getColor(R.color.timer_setting_week1));
            tvTimerOnTime.setTextColor(getResources().getColor(R.color.timer_setting_week1));
            Drawable drawableRight = getResources().getDrawable(R.mipmap.timer_right_0);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvTimerOnTime.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    /**
     * Same as setTimerOnUi, but for the off-timer row and curOffStatus.
     */
    private void setTimerOffUi(boolean b) {
        if (b) {
            curOffStatus = 1;
            tvTimerOff.setTextColor(getResources().getColor(R.color.timer_setting_week2));
            tvTime1.setTextColor(getResources().getColor(R.color.timer_setting_week2));
            tvTimerOffTime.setTextColor(getResources().getColor(R.color.timer_setting_week2));
            Drawable drawableRight = getResources().getDrawable(R.mipmap.timer_right_1);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvTimerOffTime.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            curOffStatus = 0;
            tvTimerOff.setTextColor(getResources().getColor(R.color.timer_setting_week1));
            tvTime1.setTextColor(getResources().getColor(R.color.timer_setting_week1));
            tvTimerOffTime.setTextColor(getResources().getColor(R.color.timer_setting_week1));
            Drawable drawableRight = getResources().getDrawable(R.mipmap.timer_right_0);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvTimerOffTime.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    @Override
    protected void bindListener() {
        // The listeners only update the flag and the colours; nothing is saved or sent until the
        // save button is tapped.
        cbOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTimerOnUi(isChecked);
            }
        });
        cbOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTimerOffUi(isChecked);
            }
        });
    }


    @OnClick({R.id.ctv_mon, R.id.ctv_tue, R.id.ctv_wed, R.id.ctv_thu, R.id.ctv_fri, R.id.ctv_sat, R.id.ctv_sun,
            R.id.ctv_off_mon, R.id.ctv_off_tue, R.id.ctv_off_wed, R.id.ctv_off_thu, R.id.ctv_off_fri, R.id.ctv_off_sat, R.id.ctv_off_sun, R.id.tv_timer_on_time, R.id.tv_timer_off_time, R.id.tv_save, R.id.iv_back})
    public void onViewClicked(View view) {

        // On-timer day boxes pass 0 as the last argument and off-timer boxes pass 1; the middle
        // number is the weekday from 1 for Monday to 7 for Sunday, so Sunday maps to array index
        // 6.
        switch (view.getId()) {
            case R.id.tv_save:
                saveTimerData();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ctv_mon:
                setCheckedStaus(ctvMon, 1, 0);
                break;
            case R.id.ctv_tue:
                setCheckedStaus(ctvTue, 2, 0);
                break;
            case R.id.ctv_wed:
                setCheckedStaus(ctvWed, 3, 0);
                break;
            case R.id.ctv_thu:
                setCheckedStaus(ctvThu, 4, 0);
                break;
            case R.id.ctv_fri:
                setCheckedStaus(ctvFri, 5, 0);
                break;
            case R.id.ctv_sat:
                setCheckedStaus(ctvSat, 6, 0);
                break;
            case R.id.ctv_sun:
                setCheckedStaus(ctvSun, 7, 0);
                break;
            case R.id.ctv_off_mon:
                setCheckedStaus(ctvOffMon, 1, 1);
                break;
            case R.id.ctv_off_tue:
                setCheckedStaus(ctvOffTue, 2, 1);
                break;
            case R.id.ctv_off_wed:
                setCheckedStaus(ctvOffWed, 3, 1);
                break;
            case R.id.ctv_off_thu:
                setCheckedStaus(ctvOffThu, 4, 1);
                break;
            case R.id.ctv_off_fri:
                setCheckedStaus(ctvOffFri, 5, 1);
                break;
            case R.id.ctv_off_sat:
                setCheckedStaus(ctvOffSat, 6, 1);
                break;
            case R.id.ctv_off_sun:
                setCheckedStaus(ctvOffSun, 7, 1);
                break;
            // The dialog takes 1 for the off-timer and 0 for the on-timer, the same convention as
            // setCheckedStaus.
            case R.id.tv_timer_off_time:
                showTimerDialog(1);
                break;
            case R.id.tv_timer_on_time:
                showTimerDialog(0);
                break;
        }
    }

    /**
     * Collects the edited state, persists it and starts the send sequence. Order matters:
     * curWeekOn and curWeekOff must be rebuilt from the arrays before they are stored or placed
     * into TimerData, or the old packed values would go out.
     */
    private void saveTimerData() {
        LogUtil.d("定时开时间：" + hourOn + ": " + minOn + " 定时关时间：" + hourOff + " " + minOff);
        for (int i = 0; i < weekArrayOn.length; i++) {
            LogUtil.d("week1:" + weekArrayOn[i]);
        }
        for (int i = 0; i < weekArrayOff.length; i++) {
            LogUtil.d("week2:" + weekArrayOff[i]);
        }
        // ByteUtils packs the seven 0 or 1 entries into one number, the reverse of the
        // byteToBitArray call in bindData.
        curWeekOn = ByteUtils.getByteByArray(weekArrayOn);
        curWeekOff = ByteUtils.getByteByArray(weekArrayOff);
        LogUtil.d("处理后的星期：" + "weekOff:" + curWeekOn + " weekOff:" + curWeekOff);
        // All eight keys are written under the same names that bindData reads, so the next visit
        // shows what was saved here.
        SPUtils.put(mActivity, "hourOn", hourOn);
        SPUtils.put(mActivity, "hourOff", hourOff);
        SPUtils.put(mActivity, "minOn", minOn);
        SPUtils.put(mActivity, "minOff", minOff);
        SPUtils.put(mActivity, "curOnStatus", curOnStatus);
        SPUtils.put(mActivity, "curOffStatus", curOffStatus);
        SPUtils.put(mActivity, "curWeekOn", curWeekOn);
        SPUtils.put(mActivity, "curWeekOff", curWeekOff);

        // Both timers go out together in one TimerData object; sendTimerData below then sends them
        // again as two separate Protocol messages.
        TimerData timerData = new TimerData();
        timerData.setTimerOffEnable(curOffStatus);
        timerData.setTimerOffHour(hourOff);
        timerData.setTimerOffMin(minOff);
        timerData.setTimerOffWeek(curWeekOff);
        timerData.setTimerOnEnable(curOnStatus);
        timerData.setTimerOnHour(hourOn);
        timerData.setTimerOnMin(minOn);
        timerData.setTimerOnWeek(curWeekOn);
        BleProtocol.sendTimer(DataManager.getInstance(), timerData);
        // Starts the timed sequence: on-timer now, off-timer after one second, screen closed after
        // two seconds.
        sendTimerData();
        LogUtil.d("保存的curOnStatus：" + curOnStatus);
    }

    // day runs from 1 (Monday) to 7 (Sunday); on_off is 0 for the on-timer, 1 for the off-timer
    private void setCheckedStaus(CheckedTextView check, int day, int on_off) {
        // Toggles the box and its array entry together, so the visible state and weekArrayOn or
        // weekArrayOff stay matched; a box tapped twice ends where it started.
        if (check.isChecked()) {
            check.setChecked(false);
            check.setTextColor(getResources().getColor(R.color.timer_setting_week1));
            if (on_off == 0) {
                weekArrayOn[day - 1] = 0;
            } else {
                weekArrayOff[day - 1] = 0;
            }
        } else {
            check.setChecked(true);
            check.setTextColor(getResources().getColor(R.color.timer_setting_week2));
            if (on_off == 0) {
                weekArrayOn[day - 1] = 1;
            } else {
                weekArrayOff[day - 1] = 1;
            }
        }

    }

    /**
     * Sets a day box from a stored array entry: 0 leaves it unchecked and grey, and any other
     * value checks it and uses the highlighted colour. Unlike setCheckedStaus it does not touch
     * the arrays.
     */
    private void setWeekChecked(CheckedTextView check, int on_off) {
        if (on_off == 0) {
            check.setChecked(false);
            check.setTextColor(getResources().getColor(R.color.timer_setting_week1));
        } else {
            check.setChecked(true);
            check.setTextColor(getResources().getColor(R.color.timer_setting_week2));
        }
    }

    /**
     * Opens the time picker seeded with the current hour and minute of the chosen timer; a
     * confirmed choice updates the fields and label only, and cancel leaves everything unchanged.
     */
    private void showTimerDialog(final int on_off) {
        int hour = 0;
        int minute = 0;
        if (on_off == 0) {
            hour = hourOn;
            minute = minOn;
        } else {
            hour = hourOff;
            minute = minOff;
        }
        FashionTimerDialog mTimerDialog = new FashionTimerDialog(mActivity, R.style.dialog1, on_off, hour, minute);
        mTimerDialog.show();
        // The listener's own on_off parameter, reported by the dialog, hides the outer one, so the
        // result goes to whichever timer the dialog reports.
        mTimerDialog.setResultListener(new FashionTimerDialog.ResultListener() {
            @Override
            public void ok(int choos_hour, int choos_minute, int on_off) {
                if (on_off == 0) {
                    hourOn = choos_hour;
                    minOn = choos_minute;
                    showTimeTextData(tvTimerOnTime, choos_hour, choos_minute);
                } else {
                    hourOff = choos_hour;
                    minOff = choos_minute;
                    showTimeTextData(tvTimerOffTime, choos_hour, choos_minute);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Formats as two-digit hour and minute, for example 7 and 5 give "07:05" and 12 and 30 give
     * "12:30"; values are shown as given, with no range check.
     */
    private void showTimeTextData(TextView view, int hour, int minute) {
        String strHH = hour < 10 ? "0" + hour : "" + hour;
        String strMM = minute < 10 ? "0" + minute : "" + minute;
        view.setText(strHH + ":" + strMM);
    }

    private void showWeekUi() {
        for (int i = 0; i < weekArrayOn.length; i++) {
            LogUtil.d("week3:" + weekArrayOn[i]);
        }
        for (int i = 0; i < weekArrayOff.length; i++) {
            LogUtil.d("week4:" + weekArrayOff[i]);
        }
        // The boxes are set from the arrays only when the decoded array has exactly seven entries;
        // otherwise that timer's day boxes are left as the layout created them.
        if (weekArrayOn.length == 7) {
            setWeekChecked(ctvMon, weekArrayOn[0]);
            setWeekChecked(ctvTue, weekArrayOn[1]);
            setWeekChecked(ctvWed, weekArrayOn[2]);
            setWeekChecked(ctvThu, weekArrayOn[3]);
            setWeekChecked(ctvFri, weekArrayOn[4]);
            setWeekChecked(ctvSat, weekArrayOn[5]);
            setWeekChecked(ctvSun, weekArrayOn[6]);
        }
        if (weekArrayOff.length == 7) {
            setWeekChecked(ctvOffMon, weekArrayOff[0]);
            setWeekChecked(ctvOffTue, weekArrayOff[1]);
            setWeekChecked(ctvOffWed, weekArrayOff[2]);
            setWeekChecked(ctvOffThu, weekArrayOff[3]);
            setWeekChecked(ctvOffFri, weekArrayOff[4]);
            setWeekChecked(ctvOffSat, weekArrayOff[5]);
            setWeekChecked(ctvOffSun, weekArrayOff[6]);
        }
    }

    /**
     * First step of the send sequence: shows a progress dialog, sends the on-timer with last
     * argument 0, and schedules the off-timer send.
     */
    private void sendTimerData() {
        showProgressDialog(mActivity, getString(R.string.sending));
        Protocol.getInstance().sendTimerData(hourOn, minOn, curWeekOn, curOnStatus, 0);
        // Removing any pending runnable first means a second save within the second restarts the
        // delay instead of queuing a duplicate off-timer send.
        mhandler.removeCallbacks(runnable);
        mhandler.postDelayed(runnable, 1000);


    }

}
