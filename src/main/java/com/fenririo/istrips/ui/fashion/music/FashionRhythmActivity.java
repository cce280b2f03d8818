package com.fenririo.istrips.ui.fashion.music;

import android.view.View;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseActivity;
import com.fenririo.istrips.base.app.DataManager;

/**
 * Microphone rhythm: while this screen is open the main screen sends the sound level to the
 * lights. Leaving turns it off and returns 1003.
 */
public class FashionRhythmActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_rhythm;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void bindData() {
        DataManager.getInstance().setMicrophoneEnable(true);
        DataManager.getInstance().setFftStatus(1);
    }

    @Override
    protected void bindListener() {
    }

    public void onViewClicked(View view) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        DataManager.getInstance().setMicrophoneEnable(false);
        setResult(1003);
        finish();
    }
}
