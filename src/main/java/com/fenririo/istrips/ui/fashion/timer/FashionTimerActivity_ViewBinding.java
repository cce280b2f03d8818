/*
 * Connects the timer activity to its layout. The constructor finds each view by ID in the source
 * view, assigns the activity's fields, and gives eighteen controls a debounced listener that calls
 * the activity's onViewClicked: back, save, seven day boxes in each of the two day rows, and the
 * two time texts. The activity therefore has to tell these apart by view ID. unbind clears all
 * fields and listeners in one pass and may be called only once.
 */
package com.fenririo.istrips.ui.fashion.timer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

/**
 * Binds the timer screen's views by ID and routes the day boxes, both time texts, save and back
 * to onViewClicked.
 */
public class FashionTimerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private FashionTimerActivity target;

    /**
     * Each listened view is stored so unbind can detach its listener; tvSaveView has no matching
     * field on the activity.
     */
    private View ivBackView;
    /**
     * ctvSunView belongs to the first day row; the second row's Sunday box is ctvOffSunView.
     */
    private View ctvSunView;
    private View tvSaveView;
    private View ctvMonView;
    private View ctvTueView;
    private View ctvWedView;
    private View ctvThuView;
    private View ctvFriView;
    private View ctvSatView;
    private View ctvOffMonView;
    private View ctvOffTueView;
    private View ctvOffWedView;
    private View ctvOffThuView;
    private View ctvOffFriView;
    private View ctvOffSatView;
    private View ctvOffSunView;
    /**
     * The two time texts are both fields and click targets.
     */
    private View tvTimerOffTimeView;
    private View tvTimerOnTimeView;

    /**
     * source must contain every ID below. Each find or cast throws IllegalStateException with the
     * quoted description if the view is missing or has another type, so a renamed or retyped
     * layout view fails here on bind instead of later in the activity.
     */
    public FashionTimerActivity_ViewBinding(final FashionTimerActivity target, View source) {
        this.target = target;

        View view;
        // When a view is both a field and a click target, one lookup serves both and castView then
        // checks its type; the description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores clicks while an earlier one is still pending on the
        // main thread; its flag is shared by all such listeners, so two quick taps on different
        // day boxes deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The listener calls the constructor's final target, so it keeps the activity
                // reachable until unbind removes it.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_sun, "field 'ctvSun' and method 'onViewClicked'");
        // The first day row's Sunday box is bound before its other days; lookup order only decides
        // which missing view is reported first.
        target.ctvSun = Utils.castView(view, R.id.ctv_sun, "field 'ctvSun'", CheckedTextView.class);
        ctvSunView = view;
        // Every day box gets its own listener instance, all calling the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // toolbarTitle and ivRight are fields only; ivRight gets no listener here.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        // Save has no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Plain fields use findRequiredViewAsType, which finds and type-checks in one call without
        // keeping the view for unbind.
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", RelativeLayout.class);
        // cbOn is a CheckBox field with no listener bound here.
        target.cbOn = Utils.findRequiredViewAsType(source, R.id.cb_on, "field 'cbOn'", CheckBox.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
        target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
        // Monday to Saturday of the first row follow the same pattern as Sunday, each with its own
        // stored view.
        view = Utils.findRequiredView(source, R.id.ctv_mon, "field 'ctvMon' and method 'onViewClicked'");
        target.ctvMon = Utils.castView(view, R.id.ctv_mon, "field 'ctvMon'", CheckedTextView.class);
        ctvMonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each day box is a CheckedTextView; its clicks reach onViewClicked, and this class does
        // not change its checked state.
        view = Utils.findRequiredView(source, R.id.ctv_tue, "field 'ctvTue' and method 'onViewClicked'");
        target.ctvTue = Utils.castView(view, R.id.ctv_tue, "field 'ctvTue'", CheckedTextView.class);
        ctvTueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_wed, "field 'ctvWed' and method 'onViewClicked'");
        target.ctvWed = Utils.castView(view, R.id.ctv_wed, "field 'ctvWed'", CheckedTextView.class);
        ctvWedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_thu, "field 'ctvThu' and method 'onViewClicked'");
        target.ctvThu = Utils.castView(view, R.id.ctv_thu, "field 'ctvThu'", CheckedTextView.class);
        ctvThuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_fri, "field 'ctvFri' and method 'onViewClicked'");
        target.ctvFri = Utils.castView(view, R.id.ctv_fri, "field 'ctvFri'", CheckedTextView.class);
        ctvFriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_sat, "field 'ctvSat' and method 'onViewClicked'");
        target.ctvSat = Utils.castView(view, R.id.ctv_sat, "field 'ctvSat'", CheckedTextView.class);
        ctvSatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // cbOff is bound between the two day rows and gets no listener.
        target.cbOff = Utils.findRequiredViewAsType(source, R.id.cb_off, "field 'cbOff'", CheckBox.class);
        // The second day row runs Monday to Sunday, with Sunday last.
        view = Utils.findRequiredView(source, R.id.ctv_off_mon, "field 'ctvOffMon' and method 'onViewClicked'");
        target.ctvOffMon = Utils.castView(view, R.id.ctv_off_mon, "field 'ctvOffMon'", CheckedTextView.class);
        ctvOffMonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_off_tue, "field 'ctvOffTue' and method 'onViewClicked'");
        target.ctvOffTue = Utils.castView(view, R.id.ctv_off_tue, "field 'ctvOffTue'", CheckedTextView.class);
        ctvOffTueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_off_wed, "field 'ctvOffWed' and method 'onViewClicked'");
        target.ctvOffWed = Utils.castView(view, R.id.ctv_off_wed, "field 'ctvOffWed'", CheckedTextView.class);
        ctvOffWedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_off_thu, "field 'ctvOffThu' and method 'onViewClicked'");
        target.ctvOffThu = Utils.castView(view, R.id.ctv_off_thu, "field 'ctvOffThu'", CheckedTextView.class);
        ctvOffThuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_off_fri, "field 'ctvOffFri' and method 'onViewClicked'");
        target.ctvOffFri = Utils.castView(view, R.id.ctv_off_fri, "field 'ctvOffFri'", CheckedTextView.class);
        ctvOffFriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_off_sat, "field 'ctvOffSat' and method 'onViewClicked'");
        target.ctvOffSat = Utils.castView(view, R.id.ctv_off_sat, "field 'ctvOffSat'", CheckedTextView.class);
        ctvOffSatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_off_sun, "field 'ctvOffSun' and method 'onViewClicked'");
        target.ctvOffSun = Utils.castView(view, R.id.ctv_off_sun, "field 'ctvOffSun'", CheckedTextView.class);
        ctvOffSunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Both time texts are bound as TextView fields and click targets, so a tap on either goes
        // to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_timer_off_time, "field 'tvTimerOffTime' and method 'onViewClicked'");
        target.tvTimerOffTime = Utils.castView(view, R.id.tv_timer_off_time, "field 'tvTimerOffTime'", TextView.class);
        tvTimerOffTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The off-time text is bound before its label tvTimerOff, the on-time text after its
            // label tvTimerOn.
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These labels and rows are fields only.
        target.tvTimerOff = Utils.findRequiredViewAsType(source, R.id.tv_timer_off, "field 'tvTimerOff'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
        target.rlTime1 = Utils.findRequiredViewAsType(source, R.id.rl_time1, "field 'rlTime1'", RelativeLayout.class);
        target.rlTimerOff = Utils.findRequiredViewAsType(source, R.id.rl_timer_off, "field 'rlTimerOff'", RelativeLayout.class);
        target.tvTimerOn = Utils.findRequiredViewAsType(source, R.id.tv_timer_on, "field 'tvTimerOn'", TextView.class);
        // tvTimerOnTime comes after its label tvTimerOn; both must exist in the layout.
        view = Utils.findRequiredView(source, R.id.tv_timer_on_time, "field 'tvTimerOnTime' and method 'onViewClicked'");
        target.tvTimerOnTime = Utils.castView(view, R.id.tv_timer_on_time, "field 'tvTimerOnTime'", TextView.class);
        tvTimerOnTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // rlTimerOn and rlSwitch1 end the binding; by now every field and all eighteen listeners
        // are set.
        target.rlTimerOn = Utils.findRequiredViewAsType(source, R.id.rl_timer_on, "field 'rlTimerOn'", RelativeLayout.class);
        target.rlSwitch1 = Utils.findRequiredViewAsType(source, R.id.rl_switch1, "field 'rlSwitch1'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity for clearing its fields after this.target is set to
        // null.
        FashionTimerActivity target = this.target;
        // Throws on a second call, since the first left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared, so the activity holds no views after
        // release.
        target.ivBack = null;
        target.ctvSun = null;
        target.toolbarTitle = null;
        target.ivRight = null;
        // Fields are cleared in the same order the constructor assigned them; a view added to one
        // list needs a matching line in the other.
        target.appbar = null;
        target.cbOn = null;
        target.tvTime = null;
        target.rlTime = null;
        target.rlSwitch = null;
        target.ctvMon = null;
        target.ctvTue = null;
        target.ctvWed = null;
        target.ctvThu = null;
        target.ctvFri = null;
        target.ctvSat = null;
        target.cbOff = null;
        target.ctvOffMon = null;
        target.ctvOffTue = null;
        target.ctvOffWed = null;
        target.ctvOffThu = null;
        target.ctvOffFri = null;
        target.ctvOffSat = null;
        target.ctvOffSun = null;
        target.tvTimerOffTime = null;
        target.tvTimerOff = null;
        target.tvTime1 = null;
        target.rlTime1 = null;
        target.rlTimerOff = null;
        target.tvTimerOn = null;
        target.tvTimerOnTime = null;
        target.rlTimerOn = null;
        target.rlSwitch1 = null;

        // Listeners are removed after the fields; the stored views are non-null here because the
        // constructor set all of them before it returned.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ctvSunView.setOnClickListener(null);
        ctvSunView = null;
        // Save's listener is removed even though the activity has no field for it.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        ctvMonView.setOnClickListener(null);
        ctvMonView = null;
        ctvTueView.setOnClickListener(null);
        ctvTueView = null;
        ctvWedView.setOnClickListener(null);
        ctvWedView = null;
        ctvThuView.setOnClickListener(null);
        ctvThuView = null;
        ctvFriView.setOnClickListener(null);
        ctvFriView = null;
        ctvSatView.setOnClickListener(null);
        ctvSatView = null;
        // The second row's listeners are removed in Monday-to-Sunday order, matching the
        // constructor.
        ctvOffMonView.setOnClickListener(null);
        ctvOffMonView = null;
        ctvOffTueView.setOnClickListener(null);
        ctvOffTueView = null;
        ctvOffWedView.setOnClickListener(null);
        ctvOffWedView = null;
        ctvOffThuView.setOnClickListener(null);
        ctvOffThuView = null;
        ctvOffFriView.setOnClickListener(null);
        ctvOffFriView = null;
        ctvOffSatView.setOnClickListener(null);
        ctvOffSatView = null;
        ctvOffSunView.setOnClickListener(null);
        ctvOffSunView = null;
        tvTimerOffTimeView.setOnClickListener(null);
        tvTimerOffTimeView = null;
        // Once this last listener is removed, no listener set by this class refers to the
        // activity.
        tvTimerOnTimeView.setOnClickListener(null);
        tvTimerOnTimeView = null;
    }
}
