/*
 * Robolectric tests that drive FashionMainActivity through taps and then check what is on screen
 * and the bytes that Lights.advertised() reports. setUp writes a fixed selection into DataManager
 * and only then builds the activity, so each test starts from group 1, mode 0, colour index 0 and
 * light 100. The helpers tap a view and run the posted work, fill in the latest rename dialog, or
 * read back the resource id that a view's drawable came from. tearDown destroys the activity after
 * the scan is allowed to end.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenririo.istrips.Lights;
import com.fenririo.istrips.R;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.host.Host;
import com.fenririo.istrips.ui.fashion.setting.FashionSettingActivity;
import com.fenririo.istrips.ui.fashion.timer.FashionTimerActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; main is the instance
     * the tests act on.
     */
    private ActivityController<FashionMainActivity> controller;
    private FashionMainActivity main;

    @Before
    public void setUp() {
        Host.prepare();
        DataManager data = DataManager.getInstance();
        data.setGroupId(1);
        data.setMode(0);
        data.setColorIndex(0);
        data.setLight(100);
        // The DataManager values are set before setup() because the activity reads stored state
        // when it starts, as the rebuild at the end of groupsChangeTheTitle shows.
        controller = Robolectric.buildActivity(FashionMainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Lets the BLE scan end without a restart, so the next test can scan.
        shadowOf(Lights.adapter()).setEnabled(false);
        Lights.idle(11000);
        controller.pause().stop().destroy();
    }

    @Test
    public void threePagesAndArrows() {
        // Trace of the arrows: from page 0, next goes to 1 (speed panel shown, colour hidden). Two
        // more taps stop at 2, the last page, where the colour panel shows again. Three taps back
        // stop at 0, never below.
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.rlColour.getVisibility());
        click(main.ivNext);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.rlSpeed.getVisibility());
        assertEquals(View.GONE, main.rlColour.getVisibility());
        click(main.ivNext);
        click(main.ivNext);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.rlColour.getVisibility());
        click(main.ivPre);
        click(main.ivPre);
        click(main.ivPre);
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void swatchColoursCircleSendsAndEndsMode() {
        click(main.findViewById(R.id.tv_mode_2));
        Lights.idle(100);
        // Byte 8 of the advertisement holds the mode, so tile 2 gives 2.
        assertEquals(2, Lights.advertised()[8]);
        click(main.findViewById(R.id.iv_blue));
        final int[] drawn = new int[1];
        // The Canvas subclass keeps the paint colour of the last drawCircle call, which tells us
        // the colour the circle view draws.
        main.circleColor.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn[0] = paint.getColor();
            }
        });
        assertEquals(Color.BLUE, drawn[0]);
        byte[] sent = Lights.advertised();
        // Bytes 6 to 11 are the command, the group (1 from setUp) and the colour payload.
        assertArrayEquals(new byte[]{1, 1, 0, 0, 0, (byte) 255}, Arrays.copyOfRange(sent, 6, 12));
        assertEquals(R.mipmap.main_default_blue_1, imageOf(R.id.iv_blue));
        assertEquals(R.mipmap.main_default_red_2, imageOf(R.id.iv_red));
        // After a swatch is picked, the mode 2 tile shows rgb_color3 and no lit background, which
        // is how the test sees the mode ending.
        assertEquals(R.mipmap.rgb_color3, backgroundOf(R.id.tv_mode_2));
    }

    @Test
    public void modeTapHighlightsOneTileAndSends() {
        click(main.findViewById(R.id.tv_mode_5));
        Lights.idle(100);
        assertEquals(5, Lights.advertised()[8]);
        // Only the tapped tile uses the _1 lit resource. Tiles 5 and 7 draw from different mode
        // background sets, and the others stay plain.
        assertEquals(R.mipmap.mode1_bg_1, backgroundOf(R.id.tv_mode_5));
        assertEquals(R.mipmap.mode1_bg, backgroundOf(R.id.tv_mode_1));
        click(main.findViewById(R.id.tv_mode_7));
        Lights.idle(100);
        assertEquals(7, Lights.advertised()[8]);
        assertEquals(R.mipmap.mode4_bg_1, backgroundOf(R.id.tv_mode_7));
        assertEquals(R.mipmap.mode1_bg, backgroundOf(R.id.tv_mode_5));
        // A second tap on the lit tile turns the mode off.
        click(main.findViewById(R.id.tv_mode_7));
        Lights.idle(100);
        assertEquals(0, Lights.advertised()[8]);
        assertEquals(R.mipmap.mode4_bg, backgroundOf(R.id.tv_mode_7));
    }

    @Test
    public void groupsChangeTheTitle() {
        click(main.findViewById(R.id.tv_add_group));
        name("Den");
        assertEquals("Den", main.toolbarTitle.getText().toString());
        // With group 1 selected at start, the added group gets id 6.
        assertEquals(6, DataManager.getInstance().getGroupId());
        ListView list = main.findViewById(R.id.lv_group);
        // A shadow item click skips the click helper, so the idle that follows runs its posted
        // work.
        shadowOf(list).performItemClick(1);
        Lights.idle(0);
        assertEquals("Group1", main.toolbarTitle.getText().toString());
        // A long click on a row opens the rename dialog that name() fills in.
        list.getChildAt(1).performLongClick();
        Lights.idle(0);
        name("Hall");
        assertEquals("Hall", main.toolbarTitle.getText().toString());
        shadowOf(list).performItemClick(0);
        Lights.idle(0);
        // Row 0 is the all-lights entry and maps to group id 1. Row 1 maps to group id 2, so the
        // rebuild with id 2 shows "Hall".
        assertEquals("control all", main.toolbarTitle.getText().toString());
        assertEquals(1, DataManager.getInstance().getGroupId());
        // The next start reads the names back.
        DataManager.getInstance().setGroupId(2);
        ActivityController<FashionMainActivity> again = Robolectric.buildActivity(FashionMainActivity.class).setup();
        assertEquals("Hall", again.get().toolbarTitle.getText().toString());
        // tearDown only knows the first controller, so this second activity is destroyed here.
        again.pause().stop().destroy();
    }

    @Test
    public void settingsOpenTimerAndSendLine() {
        click(main.findViewById(R.id.iv_back));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent started by iv_back is replayed into a real FashionSettingActivity so its
        // controls can be used.
        FashionSettingActivity setting = Robolectric.buildActivity(FashionSettingActivity.class, intent).setup().get();
        ((RadioButton) setting.<RadioGroup>findViewById(R.id.rg_line).getChildAt(2)).setChecked(true);
        // Checking the third line option advertises command 5 for group 1 with the option's index,
        // 2.
        assertArrayEquals(new byte[]{5, 1, 2}, Arrays.copyOfRange(Lights.advertised(), 6, 9));
        click(setting.findViewById(R.id.rl_timer));
        intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(FashionTimerActivity.class.getName(), intent.getComponent().getClassName());
        // Built only to show the timer screen starts from the settings intent without throwing.
        Robolectric.buildActivity(FashionTimerActivity.class, intent).setup();
    }

    private void name(String name) {
        FashionGroupRenameDialog dialog = (FashionGroupRenameDialog) ShadowDialog.getLatestDialog();
        dialog.etGroupName.setText(name);
        click(dialog.ivOk);
    }

    private int imageOf(int id) {
        // getCreatedFromResId gives the resource a drawable was loaded from, so it can be compared
        // with R.mipmap ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int backgroundOf(int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Idling with 0 runs the work the tap posted for now without moving the clock on.
     */
    private static void click(View view) {
        Lights.tap(view);
        Lights.idle(0);
    }

}
