/*
 * Shows twelve light-mode tiles and keeps the highlighted tile in step with the mode held by
 * DataManager, where 0 means no tile is selected and 1 to 12 select tvMode1 to tvMode12. Tapping a
 * tile toggles its mode, stores it in DataManager, posts "set_seekbar_max" and restarts a 100 ms
 * timer; when the timer fires it posts "CLEAR_COLOR" and, only if BLE is enabled, sends the
 * protocol data and calls stopAdvertising. The fragment subscribes to EventBus in initView and
 * unsubscribes in onDestroy, and meanwhile an "update_light_status" string event resets the mode
 * to 0.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.advertisersdk.AdvertiserClient;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseFragment;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.app.Protocol;
import com.fenririo.istrips.base.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FashionLightStatusFragment extends BaseFragment {

    @BindView(R.id.tv_mode_1)
    TextView tvMode1;
    @BindView(R.id.tv_mode_2)
    TextView tvMode2;
    @BindView(R.id.tv_mode_3)
    TextView tvMode3;
    @BindView(R.id.tv_mode_4)
    TextView tvMode4;
    @BindView(R.id.tv_mode_5)
    TextView tvMode5;
    @BindView(R.id.tv_mode_6)
    TextView tvMode6;
    @BindView(R.id.tv_mode_7)
    TextView tvMode7;
    @BindView(R.id.tv_mode_8)
    TextView tvMode8;
    @BindView(R.id.tv_mode_9)
    TextView tvMode9;
    @BindView(R.id.tv_mode_10)
    TextView tvMode10;
    @BindView(R.id.tv_mode_11)
    TextView tvMode11;
    @BindView(R.id.tv_mode_12)
    TextView tvMode12;
    /**
     * Shared by sendData and runnable: removing the pending callback before posting again means
     * only the last tap in a burst is sent.
     */
    Handler mHandler = new Handler();
    /**
     * Local copy of DataManager's mode, loaded in initData, toggled by clicks and reset by
     * clearMode; onViewClicked compares against it to decide whether a tap selects or deselects.
     */
    private int curMode;

    public FashionLightStatusFragment() {

    }

    public static FashionLightStatusFragment newInstance() {
        FashionLightStatusFragment fragment = new FashionLightStatusFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_light_status;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // greenrobot EventBus throws if the same subscriber registers twice, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
                LogUtil.d("EventBus registered");
        }
    }

    @Override
    protected void initData() {
        // Restores the tile highlight from the stored mode rather than from the fragment's own
        // state, so a recreated fragment shows the mode last set.
        curMode = DataManager.getInstance().getMode();
        LogUtil.d("初始化模式：" + curMode);
        setModeUI(curMode);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void intListener() {

    }

    /**
     * Puts each tile back to its unselected background, in visual groups: tiles 1, 5 and 9 share
     * mode1_bg; 2, 6 and 10 share rgb_color3; 3 and 4 share mode2_bg; 7 and 8 share mode4_bg; 11
     * and 12 share mode3_bg. setModeUI swaps in the matching "_1" or "_selected" image for the
     * chosen tile.
     */
    private void clearAllGroup() {
        tvMode1.setBackgroundResource(R.mipmap.mode1_bg);
        tvMode2.setBackgroundResource(R.mipmap.rgb_color3);
        tvMode3.setBackgroundResource(R.mipmap.mode2_bg);
        tvMode4.setBackgroundResource(R.mipmap.mode2_bg);
        tvMode5.setBackgroundResource(R.mipmap.mode1_bg);
        tvMode6.setBackgroundResource(R.mipmap.rgb_color3);
        tvMode7.setBackgroundResource(R.mipmap.mode4_bg);
        tvMode8.setBackgroundResource(R.mipmap.mode4_bg);
        tvMode9.setBackgroundResource(R.mipmap.mode1_bg);
        tvMode10.setBackgroundResource(R.mipmap.rgb_color3);
        tvMode11.setBackgroundResource(R.mipmap.mode3_bg);
        tvMode12.setBackgroundResource(R.mipmap.mode3_bg);
    }

    /**
     * Resets every tile, then highlights the one matching the mode; 0 or any value outside 1 to 12
     * leaves all tiles unselected.
     */
    private void setModeUI(int mode) {
        clearAllGroup();
        switch (mode) {
            case 0:
                break;
            case 1:
                tvMode1.setBackgroundResource(R.mipmap.mode1_bg_1);
                break;
            case 2:
                tvMode2.setBackgroundResource(R.mipmap.rgb_color3_selected);
                break;
            case 3:
                tvMode3.setBackgroundResource(R.mipmap.mode2_bg_1);
                break;
            case 4:
                tvMode4.setBackgroundResource(R.mipmap.mode2_bg_1);
                break;
            case 5:
                tvMode5.setBackgroundResource(R.mipmap.mode1_bg_1);
                break;
            case 6:
                tvMode6.setBackgroundResource(R.mipmap.rgb_color3_selected);
                break;
            case 7:
                tvMode7.setBackgroundResource(R.mipmap.mode4_bg_1);
                break;
            case 8:
                tvMode8.setBackgroundResource(R.mipmap.mode4_bg_1);
                break;
            case 9:
                tvMode9.setBackgroundResource(R.mipmap.mode1_bg_1);
                break;
            case 10:
                tvMode10.setBackgroundResource(R.mipmap.rgb_color3_selected);
                break;
            case 11:
                tvMode11.setBackgroundResource(R.mipmap.mode3_bg_1);
                break;
            case 12:
                tvMode12.setBackgroundResource(R.mipmap.mode3_bg_1);
                break;
        }
    }




    /**
     * Each tile toggles: with curMode 3, tapping tile 3 sets it to 0 and clears every highlight,
     * while tapping tile 5 sets it to 5. sendData runs before the repaint, so DataManager already
     * holds the new mode when the delayed send reads it.
     */
    @OnClick({R.id.tv_mode_1, R.id.tv_mode_2, R.id.tv_mode_3, R.id.tv_mode_4, R.id.tv_mode_5, R.id.tv_mode_6, R.id.tv_mode_7, R.id.tv_mode_8, R.id.tv_mode_9, R.id.tv_mode_10,R.id.tv_mode_11,R.id.tv_mode_12
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_mode_1:
                clearAllGroup();
                if(curMode==1)
                {
                    curMode=0;
                }else {
                    curMode=1;
                }
                sendData();
                break;
            case R.id.tv_mode_2:
                clearAllGroup();
                if(curMode==2)
                {
                    curMode=0;
                }else {
                    curMode=2;
                }
                sendData();

                break;
            case R.id.tv_mode_3:
                clearAllGroup();
                if(curMode==3)
                {
                    curMode=0;
                }else {
                    curMode=3;
                }
                sendData();

                break;
            case R.id.tv_mode_4:
                clearAllGroup();
                if(curMode==4)
                {
                    curMode=0;
                }else {
                    curMode=4;
                }
                sendData();

                break;
            case R.id.tv_mode_5:
                clearAllGroup();
                if(curMode==5)
                {
                    curMode=0;
                }else {
                    curMode=5;
                }
                sendData();


                break;
            case R.id.tv_mode_6:
                clearAllGroup();
                if(curMode==6)
                {
                    curMode=0;
                }else {
                    curMode=6;
                }
                sendData();

                break;
            case R.id.tv_mode_7:
                clearAllGroup();
                if(curMode==7)
                {
                    curMode=0;
                }else {
                    curMode=7;
                }
                sendData();

                break;
            case R.id.tv_mode_8:
                clearAllGroup();
                if(curMode==8)
                {
                    curMode=0;
                }else {
                    curMode=8;
                }
                sendData();

                break;
            case R.id.tv_mode_9:
                clearAllGroup();
                if(curMode==9)
                {
                    curMode=0;
                }else {
                    curMode=9;
                }

                sendData();
                break;
            case R.id.tv_mode_10:
                clearAllGroup();
                if(curMode==10)
                {
                    curMode=0;
                }else {
                    curMode=10;
                }
                sendData();

                break;
            case R.id.tv_mode_11:
                clearAllGroup();
                if(curMode==11)
                {
                    curMode=0;
                }else {
                    curMode=11;
                }
                sendData();

                break;
            case R.id.tv_mode_12:
                clearAllGroup();
                if(curMode==12)
                {
                    curMode=0;
                }else {
                    curMode=12;
                }
                sendData();

                break;
        }
        // Repaints from curMode after the switch; an id that matches no case leaves curMode
        // unchanged and redraws the current selection.
        setModeUI(curMode);

    }

    /**
     * Stores the mode, then schedules the send instead of sending straight away.
     */
    private void sendData() {
        DataManager.getInstance().setMode(curMode);
        LogUtil.d("sendData==========="+DataManager.getInstance().getMode());
        EventBus.getDefault().post("set_seekbar_max");
        // Tapping tile 1 and then tile 2 within 100 ms cancels the first timer, so one send goes
        // out, carrying mode 2.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 100);
    }

    /**
     * Reads the mode from DataManager when it runs, not when it was scheduled, so it always sends
     * the latest selection.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 通知清除颜色，再发送当前模式
            EventBus.getDefault().post("CLEAR_COLOR");
            // With BLE off nothing is transmitted, but DataManager and the tiles keep the new
            // mode.
            if (AdvertiserClient.getDefault().isBleEnable()) {
                Protocol.getInstance().sendData(DataManager.getInstance(), mActivity,true);
                AdvertiserClient.getDefault().stopAdvertising(1000L);
            }
        }
    };

    /**
     * Receives every String posted on EventBus and ignores all but "update_light_status". With no
     * thread mode set it runs on the poster's thread, yet it changes view backgrounds. Unlike a
     * tap, it resets the mode without calling sendData.
     */
    @Subscribe
    public void clearMode(String mode) {
        if (null != mode && mode.equals("update_light_status")) {
            DataManager.getInstance().setMode(0);
            curMode=0;
            LogUtil.d("清除所有模式:" + mode);
            clearAllGroup();

        }
    }

    /**
     * Unregisters so EventBus stops delivering to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        EventBus.getDefault().unregister(this);
    }
}
