/*
 * Settings screen: a back click finishes it, a timer click starts FashionTimerActivity, and the
 * line group's selection is stored in DataManager by child index and announced on the default
 * EventBus.
 */
package com.fenririo.istrips.ui.fashion.setting;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseActivity;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.ui.fashion.timer.FashionTimerActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the timer and sets the line sequence: the buttons RGB, RBG, GRB, GBR, BRG, BGR are 0 to 5.
 * "update_line" makes the main screen send it.
 */
public class FashionSettingActivity extends BaseActivity {
    /**
     * Package-private so its binding can assign it; null before binding and after unbind.
     */
    RadioGroup rgLine;

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

    }

    /**
     * The stored sequence must be a child index of rg_line, 0 to 5, because getChildAt returns
     * null for any other value.
     */
    @Override
    public void bindData() {
        ((RadioButton) rgLine.getChildAt(DataManager.getInstance().getLineSequence())).setChecked(true);
    }

    @Override
    protected void bindListener() {
        rgLine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group reports a view ID, so the index is recovered from the checked button's
                // position: checking the third button stores 2.
                DataManager.getInstance().setLineSequence(group.indexOfChild(group.findViewById(checkedId)));
                EventBus.getDefault().post("update_line");
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_timer:
                startActivity(new Intent(mActivity, FashionTimerActivity.class));
                break;
            // Clicks on any other view are ignored.
            default:
                break;
        }
    }
}
