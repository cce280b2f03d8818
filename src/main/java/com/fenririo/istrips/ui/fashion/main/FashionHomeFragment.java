/*
 * Lets the user pick one of nine preset colours from swatch images, stores the chosen index in
 * DataManager and broadcasts the colour over EventBus. A tap runs onViewClicked, which resets all
 * swatches and highlights the tapped one. It then calls setCurColor, which saves the index, maps
 * it to an RGB value and calls sendColor to post the events. On start, initData registers with
 * EventBus and only redraws the stored selection, sending nothing. The swatch fields come from
 * FashionHomeFragment_ViewBinding and must be bound before any drawing method runs.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseFragment;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.utils.LogUtil;
import com.fenririo.istrips.vo.EventColorData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FashionHomeFragment extends BaseFragment {
    ImageView ivRed;
    ImageView ivOrange;
    ImageView ivYellow;
    ImageView ivGrenn;
    ImageView ivBlue;
    ImageView ivPurple;
    ImageView ivCool;
    ImageView ivWhite;
    ImageView ivWarm;

    /**
     * Last colour sent, as an ARGB int. It stays 0 until a swatch is tapped, because restoring the
     * selection in initData does not set it.
     */
    private int curColor;

    public static FashionHomeFragment newInstance() {
        return new FashionHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void intListener() {

    }

    @Override
    protected void initData() {
        LogUtil.d("initData");
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Redraws only; the stored index is not posted again.
        setColorUI(DataManager.getInstance().getColorIndex());
    }

    /**
     * Ids map to indices 0 to 8 in order from red to warm, and this order must match setColorUI
     * and setCurColor. The highlight is drawn here directly, not through setColorUI.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_red:
                clearAllColor();
                ivRed.setImageResource(R.mipmap.main_default_red_1);
                setCurColor(0);
                break;
            case R.id.iv_orange:
                clearAllColor();
                ivOrange.setImageResource(R.mipmap.main_default_orange_1);
                setCurColor(1);
                break;
            case R.id.iv_yellow:
                clearAllColor();
                ivYellow.setImageResource(R.mipmap.main_default_yellow_1);
                setCurColor(2);
                break;
            case R.id.iv_grenn:
                clearAllColor();
                ivGrenn.setImageResource(R.mipmap.main_default_grenn_1);
                setCurColor(3);
                break;
            case R.id.iv_blue:
                clearAllColor();
                ivBlue.setImageResource(R.mipmap.main_default_blue_1);
                setCurColor(4);
                break;
            case R.id.iv_purple:
                clearAllColor();
                ivPurple.setImageResource(R.mipmap.main_default_purple_1);
                setCurColor(5);
                break;
            case R.id.iv_cool:
                clearAllColor();
                ivCool.setImageResource(R.mipmap.main_default_cool_1);
                setCurColor(6);
                break;
            case R.id.iv_white:
                clearAllColor();
                ivWhite.setImageResource(R.mipmap.main_default_white_1);
                setCurColor(7);
                break;
            case R.id.iv_warm:
                clearAllColor();
                ivWarm.setImageResource(R.mipmap.main_default_warm_1);
                setCurColor(8);
                break;
            default:
                break;
        }
    }

    private void sendColor() {
        // For any mode other than 0, a status string is posted before the colour. This fragment
        // also receives that string in updateSelectStatus but ignores it.
        if (DataManager.getInstance().getMode() != 0) {
            EventBus.getDefault().post("update_light_status");
        }
        // Pairs the current colour with DataManager's current group id in one event.
        EventBus.getDefault().post(new EventColorData(DataManager.getInstance().getGroupId(), curColor));
    }


    /**
     * Every swatch is reset to its _2 image first, so an index outside 0 to 8 leaves none
     * highlighted.
     */
    private void setColorUI(int index) {
        clearAllColor();
        switch (index) {
            case 0:
                ivRed.setImageResource(R.mipmap.main_default_red_1);
                break;
            case 1:
                ivOrange.setImageResource(R.mipmap.main_default_orange_1);
                break;
            case 2:
                ivYellow.setImageResource(R.mipmap.main_default_yellow_1);
                break;
            case 3:
                ivGrenn.setImageResource(R.mipmap.main_default_grenn_1);
                break;
            case 4:
                ivBlue.setImageResource(R.mipmap.main_default_blue_1);
                break;
            case 5:
                ivPurple.setImageResource(R.mipmap.main_default_purple_1);
                break;
            case 6:
                ivCool.setImageResource(R.mipmap.main_default_cool_1);
                break;
            case 7:
                ivWhite.setImageResource(R.mipmap.main_default_white_1);
                break;
            case 8:
                ivWarm.setImageResource(R.mipmap.main_default_warm_1);
                break;
            default:
                break;
        }
    }

    /**
     * The save check is only index < 9, so it stores negative values too. Any index outside 0 to 8
     * leaves curColor at its previous value, yet it is still sent. Example: index 1 gives
     * Color.rgb(255, 150, 0), which is 0xFFFF9600 with alpha fixed at 255.
     */
    private void setCurColor(int index) {
        if (index < 9)
            DataManager.getInstance().setColorIndex(index);
        switch (index) {
            case 0:
                curColor = Color.rgb(255, 0, 0);
                break;
            case 1:
                curColor = Color.rgb(255, 150, 0);
                break;
            case 2:
                curColor = Color.rgb(255, 255, 0);
                break;
            case 3:
                curColor = Color.rgb(0, 255, 0);
                break;
            case 4:
                curColor = Color.rgb(0, 0, 255);
                break;
            case 5:
                curColor = Color.rgb(150, 0, 255);
                break;
            case 6:
                curColor = Color.rgb(0, 155, 255);
                break;
            case 7:
                curColor = Color.rgb(255, 255, 255);
                break;
            case 8:
                curColor = Color.rgb(255, 213, 49);
                break;
            default:
                break;
        }
        sendColor();
    }

    /**
     * Sets all nine swatches to their _2 image, the unselected look; the stored index in
     * DataManager is left unchanged.
     */
    private void clearAllColor() {
        ivRed.setImageResource(R.mipmap.main_default_red_2);
        ivOrange.setImageResource(R.mipmap.main_default_orange_2);
        ivYellow.setImageResource(R.mipmap.main_default_yellow_2);
        ivGrenn.setImageResource(R.mipmap.main_default_grenn_2);
        ivBlue.setImageResource(R.mipmap.main_default_blue_2);
        ivPurple.setImageResource(R.mipmap.main_default_purple_2);
        ivCool.setImageResource(R.mipmap.main_default_cool_2);
        ivWhite.setImageResource(R.mipmap.main_default_white_2);
        ivWarm.setImageResource(R.mipmap.main_default_warm_2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so the destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateSelectStatus(String str) {
        if ("CLEAR_COLOR".equals(str)) {
            LogUtil.e("清除颜色");
            clearAllColor();
        }
    }
}
