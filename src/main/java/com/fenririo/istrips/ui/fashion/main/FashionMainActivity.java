/*
 * Main control screen for LED strips: it turns slider and colour-wheel input into a colour,
 * brightness and speed held in DataManager, and pushes that state out through Protocol over the
 * advertiser client and through BleProtocol. bindData registers EventBus, a Bluetooth state
 * receiver, a BLE listener and the microphone service, then asks for location permission. Only
 * once the permission is held and Bluetooth is on does initSdk create the advertiser client; until
 * then every send that checks mClient is skipped. Slider and wheel sends share curSendTime as a
 * 150 ms throttle, with an unthrottled send on release. A BLE scan keeps restarting and reconnects
 * known devices, microphone frames become rhythm data, and String and object events on EventBus
 * reset the colour bar, rename the group or send line data.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.heaton.advertisersdk.AdvertiserClient;
import cn.com.heaton.advertisersdk.AdvertiserDevice;
import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseActivity;
import com.fenririo.istrips.base.ByteUtils;
import com.fenririo.istrips.base.adapter.FragmentPagerAdapter1;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.app.DeviceManager;
import com.fenririo.istrips.base.app.FftDataUtil;
import com.fenririo.istrips.base.app.Protocol;
import com.fenririo.istrips.base.app.UploadManager;
import com.fenririo.istrips.base.utils.AppUtils;
import com.fenririo.istrips.base.utils.ClickFilter;
import com.fenririo.istrips.base.utils.LogUtil;
import com.fenririo.istrips.base.utils.SPUtils;
import com.fenririo.istrips.base.widget.Circle;
import com.fenririo.istrips.base.widget.NoScrollViewPager;
import com.fenririo.istrips.base.widget.holocolorpicker.ColorPicker;
import com.fenririo.istrips.base.widget.holocolorpicker.OpacityBar;
import com.fenririo.istrips.ble.BleConfig;
import com.fenririo.istrips.ble.BleListener;
import com.fenririo.istrips.ble.BleManager;
import com.fenririo.istrips.ble.BleProtocol;
import com.fenririo.istrips.dao.DeviceTool;
import com.fenririo.istrips.sevice.MikeListenter;
import com.fenririo.istrips.sevice.MikeSevice;
import com.fenririo.istrips.ui.fashion.connect.FashionConnectActivity;
import com.fenririo.istrips.ui.fashion.group.FashionGroupActivity;
import com.fenririo.istrips.ui.fashion.music.FashionRhythmActivity;
import com.fenririo.istrips.ui.fashion.setting.FashionSettingActivity;
import com.fenririo.istrips.vo.EventColorData;
import com.fenririo.istrips.vo.Group;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FashionMainActivity extends BaseActivity implements  EasyPermissions.PermissionCallbacks, ColorPicker.OnColorChangedListener , ColorPicker.OnColorSelectedListener{
    ImageView ivBack;
    TextView toolbarTitle;
    ImageView ivRight;
    ImageView ivSh1;
    RelativeLayout rlLight;
    RelativeLayout appbar;
    Circle circleColor;
    ImageView ivLightOff;
    ImageView ivLightIcon;
    SeekBar sbLight;
    RelativeLayout rlColour;
    NoScrollViewPager viewPager;
    LinearLayout llLightOn;
    ImageView ivMusic;
    RelativeLayout rlColorBg;
    ColorPicker colorPicker;
    OpacityBar opacityBar;
    LinearLayout llProgress;
    ImageView ivFinger;
    TextView tvClick;
    ImageView ivOffLight;
    RelativeLayout rlCenter;
    View viewFinger;
    View viewCenter;
    ImageView ivGroup;
    ImageView ivLightIcon1;
    ImageView tvProgress1;
    ImageView ivNext;
    RelativeLayout rlBottom;
    ImageView ivPre;
    RelativeLayout rlContent;
    SeekBar sbColour;

    private final static int REQUEST_BLE_PERMISSIONS = 0X01;
    /**
     * Static so getMikeSevice can hand the bound microphone service to other classes; it stays
     * null until mikeServiceConnection has connected.
     */
    private static MikeSevice mikeSevice;
    private final static int GSP_OPEN = 10001;
    private MikePhoneListenter mikeListenter;
    /**
     * Minimum gap in milliseconds between sends while a slider or the wheel is moving; compared
     * with curSendTime, which sendColor and sendSpeed both set.
     */
    private final static int SEND_DATA_TIME = 150;
    private BleReceiver mBleReceiver;
    private BleManager bleManager;

    /**
     * Null until initSdk runs, which happens only after the permission is granted and the adapter
     * is on; send paths test it and skip transmitting while it is null.
     */
    private AdvertiserClient<AdvertiserDevice> mClient;

    private FragmentPagerAdapter1 pageAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Colour actually sent: curColor scaled by curLight and mixed toward white by curColour,
     * recomputed whenever any of the three changes.
     */
    private int lightColor;
    /**
     * Hue picked on the wheel or received by event, before the brightness and colour-bar
     * adjustment.
     */
    private int curColor = Color.rgb(255, 0, 0);
    private String groupName;
    private AnimationDrawable animFinger;
    /**
     * Brightness as a percentage; the light bar yields 10 to 100 because its progress is offset by
     * 10.
     */
    private int curLight = 100;
    private int curColour = 100;
    private int curSpeed = 100;
    /**
     * curSendTime is the shared send throttle; curTime throttles reconnect attempts in
     * filterDevice and is one value for all devices, not one per device.
     */
    private long curSendTime,curTime;
    private BleListenerImpl bleListener;


    SeekBar sbSpeed;
    RelativeLayout rlSpeed;
    RelativeLayout rlLed;
    /**
     * Time of the last rhythm send, used to limit microphone frames to one send per 100 ms.
     */
    long curRhythmSendTime = 0;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }


    /**
     * Sets up the toolbar icon, the pager, the title for the stored group id, the colour wheel and
     * the light bar range; initSeekBarLightUI is called directly here with the same key it also
     * accepts from EventBus.
     */
    @Override
    protected void initView() {
        LogUtil.d("initView");
        ivRight.setImageResource(R.mipmap.main_add);
        initFragment();
        setTitleName(DataManager.getInstance().getGroupId());
        initColorPicker();
        initSeekBarLightUI("update_sb_light");
    }

    /**
     * The pages are home (0), light status (1) and group (2); onPageSelected, showSpeedUI and the
     * arrow buttons rely on these positions. An offscreen limit of 3 keeps all three fragments
     * alive while switching.
     */
    private void initFragment() {
        FashionHomeFragment lightStatusFragment = FashionHomeFragment.newInstance();
        FashionLightStatusFragment lightFragment = FashionLightStatusFragment.newInstance();
        FashionGroupFragment groupFragment = FashionGroupFragment.newInstance();
        fragmentList.add(lightStatusFragment);
        fragmentList.add(lightFragment);
        fragmentList.add(groupFragment);
        pageAdapter = new FragmentPagerAdapter1(getSupportFragmentManager(), fragmentList);
        viewPager.setScroll(true);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pageAdapter);

    }

    private void initColorPicker() {

        // The wheel starts on red, matching the initial curColor. Both listeners point back to
        // this activity, so wheel gestures arrive in onColorChanged, onStartSelected and
        // onColorSelected.
        colorPicker.setOldCenterColor(Color.RED);
        colorPicker.setStateAngle();
        colorPicker.addOpacityBar(opacityBar);
        colorPicker.setOnColorChangedListener(this);
        colorPicker.setOnColorSelectedListener(this);
    }

    /*--------------------------- 初始化Ble数据 ---------------------------*/

    private void initSdk() {
        // Configures the advertiser SDK with a name prefix and a 10 second connect timeout and
        // scan period, then keeps its default client in mClient. It is called both from
        // requestBLEPermissions and from BleReceiver when the adapter turns on.
        AdvertiserClient.config()
                .setThroAvertiseException(true)
                .setLogAvertiseExceptions(true)
                .setPrefixAvertiseName("HT-")
                .setConnectTimeout(10000)
                .setScanPeriod(10000)
                .create(mActivity);
        mClient = AdvertiserClient.getDefault();
    }


    @Override
    public void bindData() {
        // The isRegistered check keeps a repeated call from registering twice with EventBus. The
        // adapter state receiver is registered before the permission request, so an enable prompt
        // raised there can be followed by STATE_ON in BleReceiver.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBleReceiver = new BleReceiver();
        bleListener = new BleListenerImpl();
        bleManager = BleManager.getInstance();
        bleManager.registerBleListener(bleListener);
        registerReceiver(mBleReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        initService();
        requestBLEPermissions();
    }

    @Override
    protected void bindListener() {


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Arrows are dimmed to half alpha on the first and last page. Page 1 swaps the
                // colour bar for the speed bar; the group icon is shown only on page 2 and only
                // for a group id above 1.
                switch (position) {
                    case 0:
                        ivPre.setAlpha(0.5f);
                        ivNext.setAlpha(1f);
                        showSpeedUI(0);
                        break;
                    case 1:
                        ivPre.setAlpha(1f);
                        ivNext.setAlpha(1f);
                        ivGroup.setVisibility(View.GONE);
                        showSpeedUI(1);
                        setTitleName(DataManager.getInstance().getGroupId());
                        break;
                    case 2:
                        showSpeedUI(2);
                        if (DataManager.getInstance().getGroupId() > 1) {
                            ivGroup.setVisibility(View.VISIBLE);
                        } else {
                            ivGroup.setVisibility(View.GONE);
                        }
                        setTitleName(DataManager.getInstance().getGroupId());
                        ivPre.setAlpha(1f);
                        ivNext.setAlpha(0.5f);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.e("yp度进度条：" + progress + " fromUser:" + fromUser + " verdorId:");
                // The bar's maximum is 90, so progress 0 to 90 maps to curLight 10 to 100. For
                // example progress 40 gives curLight 50; with red and colour 100 the result is
                // rgb(127, 0, 0).
                curLight = progress + 10;
                LogUtil.d("当前mode:" + DataManager.getInstance().getMode());

                lightColor = calculationByColour(curLight, curColour);
                setColorCircle(lightColor);
                // While dragging, a send happens only if 150 ms have passed since the last send
                // and the change came from the user; programmatic setProgress calls update the
                // preview circle without sending.
                if (System.currentTimeMillis() - curSendTime > SEND_DATA_TIME && fromUser) {
                    sendLight();
                    sendColor(lightColor);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.e("按下发送亮度：" + curLight);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.e("抬起发送亮度：" + curLight);
                // Release always sends, regardless of the throttle, so the last position reaches
                // the lights even if the final drag steps were skipped.
                sendLight();
                sendColor(lightColor);
            }
        });

        sbColour.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.e("色温进度条：" + progress);
                // Colour bar value 100 keeps the hue; lower values blend toward white, and 0 gives
                // white for any hue.
                curColour = progress;
                lightColor = calculationByColour(curLight, curColour);
                setColorCircle(lightColor);
                if (System.currentTimeMillis() - curSendTime > SEND_DATA_TIME && fromUser) {
                    sendColor(lightColor);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.e("按下色温进度条");
                // Touching the colour bar switches to mode 0, the same mode the colour wheel sets;
                // sendSpeed transmits only in a mode above 0.
                DataManager.getInstance().setMode(0);
                sendDataToLight();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.e("抬起色温进度条");
                sendColor(lightColor);
            }
        });


        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.e("速度进度条：" + progress);
                // Progress 0 is raised to 1, so the stored speed is never 0.
                if (progress == 0) {
                    progress = 1;
                }
                curSpeed = progress;
                if (System.currentTimeMillis() - curSendTime > SEND_DATA_TIME && fromUser) {
                    sendSpeed();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Final send on release, unthrottled, like the other bars.
                sendSpeed();
            }
        });
    }

    /**
     * 发送速度
     */
    private void sendSpeed() {
        // Stamps the throttle and stores the speed, but transmits only while a mode above 0 is
        // active and the advertiser client exists. The speed then goes out both through Protocol,
        // with false as its last argument, and through BleProtocol.
        curSendTime = System.currentTimeMillis();
        DataManager.getInstance().setSpeed(curSpeed);
        if (DataManager.getInstance().getMode() > 0) {
            LogUtil.d("发送速度:" + curSpeed);
            if (mClient != null) {
                Protocol.getInstance().sendData(DataManager.getInstance(), mActivity,false);
                BleProtocol.sendSpeed(DataManager.getInstance());
            }
        }
    }

    /**
     * 发送亮度
     */
    private void sendLight() {
        // On pages other than 1, a non-zero mode first triggers an update_light_status event; on
        // every page the brightness is stored in DataManager. Nothing is transmitted here; the
        // callers follow with sendColor, which passes DataManager to Protocol.
        if (viewPager.getCurrentItem() != 1 ){
            sendDataToLight();
            DataManager.getInstance().setLight(curLight);
        }else{
            LogUtil.d("发送亮度："+curLight);
            DataManager.getInstance().setLight(curLight);
        }
    }

    private void setColorCircle(int color) {
        circleColor.setColor(color);
    }

    /**
     * 根据亮度和色温计算颜色
     */
    private int calculationByColour(int light, int colour) {

        // Each channel of curColor is scaled by light/100, then pushed toward 255 by factor = (100
        // - colour)/100. With red, light 100 and colour 50: r stays 255, g and b become 0 + 255 ×
        // 0.5 = 127.5, truncated to 127, giving rgb(255, 127, 127).
        float r = light / 100f * Color.red(curColor);

        float g = light / 100f * Color.green(curColor);

        float b = light / 100f * Color.blue(curColor);
        float factor = (100 - colour) / 100f;
        r = (r + ((255 - r) * factor));
        g = (g + ((255 - g) * factor));
        b = (b + ((255 - b) * factor));
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * 本地发送颜色
     */
    private void sendColor(int color) {
        // The throttle time and the colour in DataManager are updated even when mClient is null.
        // Once the client exists, the DataManager state is sent with true as the last argument,
        // then stopAdvertising is called with 1000.
        curSendTime = System.currentTimeMillis();
        DataManager.getInstance().setCurColor(color);
        if (mClient == null)return;
            Protocol.getInstance().sendData(DataManager.getInstance(), mActivity,true);
            mClient.stopAdvertising(1000l);
    }

    private void sendDataToLight() {
        // Posts update_light_status only when mode is non-zero; since it goes through EventBus,
        // this activity's own String subscribers receive it too, though neither acts on that key.
        if (DataManager.getInstance().getMode() != 0) {
            LogUtil.d("sendDataToLight:");
            EventBus.getDefault().post("update_light_status");
        }
    }

    private void showSpeedUI(int position) {
        if (position == 1) {
            rlColour.setVisibility(View.GONE);
            rlSpeed.setVisibility(View.VISIBLE);
        } else {
            rlSpeed.setVisibility(View.GONE);
            rlColour.setVisibility(View.VISIBLE);
        }
    }

    public static MikeSevice getMikeSevice() {
        return mikeSevice;
    }

    private void initService() {
        //初始化MikeSevice
        try {
            // BIND_AUTO_CREATE creates the service if needed; mikeServiceConnection then sets
            // mikeSevice and registers the microphone listener.
            bindService(new Intent(mActivity, MikeSevice.class), mikeServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onColorChanged(final int color) {
        // Each wheel move updates curColor, lightColor and the preview, but sends only when the
        // 150 ms throttle allows; onColorSelected sends the final value.
        LogUtil.d("颜色：" + color);
        showColor(color);
        // showColor has just recomputed lightColor from the new colour, so lightColor already
        // reflects this change.
        if (System.currentTimeMillis() - curSendTime > SEND_DATA_TIME)
            sendColor(lightColor);
    }

    @Override
    public void onAlphaChanged(int alpha) {

    }

    @Override
    public void onStartSelected(int color) {
        // At the start of a wheel gesture the colour bar is forced to 100, so the picked hue is
        // sent without blending toward white, and CLEAR_COLOR is posted on EventBus.
        LogUtil.e("开始选择颜色");
        setSeekBarMax("set_seekbar_max");
        EventBus.getDefault().post("CLEAR_COLOR");
        sendDataToLight();
    }

    @Override
    public void onColorSelected(int color) {
        LogUtil.e("最后选中的颜色：" + color);
        sendColor(lightColor);
    }

    private void showColor(int curColor) {
        LogUtil.d("颜色r:" + Color.red(curColor) + " g:" + Color.green(curColor) + " b:" + Color.blue(curColor));
        // Stores the hue, recomputes lightColor with the current brightness and colour bar, and
        // switches to mode 0, so sendSpeed stops transmitting until a mode above 0 is set.
        this.curColor = curColor;
        lightColor = calculationByColour(curLight, curColour);
        DataManager.getInstance().setMode(0);
        setColorCircle(lightColor);
    }

    public void onViewClicked(View view) {
        // ClickFilter can drop the click entirely, so quick repeated taps do nothing.
        if (ClickFilter.filter())return;
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(mActivity, FashionSettingActivity.class));

                break;
            case R.id.iv_group:
            case R.id.iv_finger:
                // Tapping the group icon or the finger hint clears first_click, so setGroupName
                // stops starting the hint animation; the group id and name are passed to the group
                // screen.
                SPUtils.put(getApplication(), "first_click", false);
                stopAnim();
                viewFinger.setVisibility(View.GONE);
                Intent intent = new Intent(mActivity, FashionGroupActivity.class);
                intent.putExtra("groupId", DataManager.getInstance().getGroupId());
                intent.putExtra("groupName", groupName);
                startActivity(intent);
                break;
            case R.id.iv_right:
                startActivity(new Intent(mActivity, FashionConnectActivity.class));
                break;
            case R.id.iv_music:

                // Request code 1002 is matched in onActivityResult, where a result of 1003 resets
                // the rhythm state and resends.
                startActivityForResult(new Intent(mActivity, FashionRhythmActivity.class), 1002);

                break;
            case R.id.iv_light_off://开灯
                LogUtil.d("开灯");
                // Turning on sends the full DataManager state; turning off at view_center sends
                // only the enable state through sendLightEnable. Both sends are skipped while
                // mClient is null, though the screen still switches.
                setLightSwitchUI(true);
                if (mClient != null) {
                    Protocol.getInstance().sendData(DataManager.getInstance(),mActivity,true);
                    mClient.stopAdvertising(1000l);
                }
                break;
            case R.id.view_center://关灯
                LogUtil.d("关灯");
                setLightSwitchUI(false);
                if (mClient != null) {
                    Protocol.getInstance().sendLightEnable(DataManager.getInstance());
                    mClient.stopAdvertising(1000l);
                }
                break;
            case R.id.iv_pre:
                int currentItem = viewPager.getCurrentItem();
                // Moves back one page unless already on page 0.
                if (currentItem > 0) viewPager.setCurrentItem(--currentItem);
                break;
            case R.id.iv_next:
                int currentItem1 = viewPager.getCurrentItem();
                if (currentItem1 < fragmentList.size()) viewPager.setCurrentItem(++currentItem1);
                break;
            default:
                break;
        }
    }


    /*--------------------------- onRequestPermissionsResult ---------------------------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the @AfterPermissionGranted method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial closes the screen.
        finish();
    }

    /**
     * Runs from bindData and again through EasyPermissions after a grant. With fine location held
     * and Bluetooth on, it checks GPS, builds the advertiser client and starts the BLE scan. With
     * Bluetooth off it asks to enable it; the scan then starts from BleReceiver on STATE_ON, and
     * cancelling that request closes the screen in onActivityResult. Without the permission it
     * requests it with an explanatory string.
     */
    @AfterPermissionGranted(REQUEST_BLE_PERMISSIONS)
    private void requestBLEPermissions() {
        LogUtil.e("requestBLEPermissions");
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (EasyPermissions.hasPermissions(this, permission)) {
            LogUtil.e("channel:" + AppUtils.getAppMetaData(getApplicationContext(), "HEATON_CHANNEL"));

            if (AdvertiserClient.getDefault().isBleEnable()) {
                LogUtil.e("蓝牙已打开");
                gpsOpen();
                initSdk();
                bleManager.startScan();
            } else {
                LogUtil.e("蓝牙没打开");
                AdvertiserClient.getDefault().turnOnBlueTooth(FashionMainActivity.this);

            }
        } else {
            LogUtil.e("请打开蓝牙或存储相关权限");
            EasyPermissions.requestPermissions(this, getString(R.string.ble_permission_tip)
                    , REQUEST_BLE_PERMISSIONS
                    , permission);
        }
    }

    /**
     * 检查GPS是否打开
     */
    protected void gpsOpen() {
        // From Android 6.0 upward the location provider is checked; if it is off, a non-cancelable
        // dialog lets the user dismiss it or open the location settings screen with request code
        // GSP_OPEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isGpsProvider = AppUtils.isGpsOpen(this);
            if (!isGpsProvider) {
                new AlertDialog.Builder(this).setCancelable(false)
                        .setTitle(R.string.tips)
                        .setMessage(R.string.gps_tip)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, GSP_OPEN);
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /*--------------------------- Ble广播接收者 ---------------------------*/
    class BleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra gives -1 and matches neither branch, as do the turning-on
                // and turning-off states.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {//蓝牙已打开
                    LogUtil.e("蓝牙已打开");
                    // After the adapter comes on, the advertiser client is rebuilt and scanning
                    // restarts. When it goes off, only the advertiser scan is stopped, and only if
                    // the client was ever created.
                    AdvertiserClient.getDefault().setShowBluetooth(false);
                    initSdk();
                    bleManager.startScan();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    LogUtil.e("蓝牙已关闭");
                    if (mClient != null) {
                        mClient.stopScan();
                    }

                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every teardown step sits in one try block. An exception in any step is printed, and the
        // steps after it are skipped. The microphone service is null until it has connected.
        try {
            bleManager.unregisterBleListener(bleListener);
            unregisterReceiver(mBleReceiver);
            if (animFinger != null) {
                animFinger.stop();
            }
            if (mikeSevice != null) {
                mikeSevice.unregisterMusicListenter(mikeListenter);
                mikeSevice.stop();
            }
            if (mikeServiceConnection != null) {
                unbindService(mikeServiceConnection);
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitleName(int groupId) {
        // The stored name is read with the group id as a string key. If none is stored, a default
        // is built from the group string and groupId - 1, so id 3 yields that string followed by
        // 2. Ids of 1 or less show the control_all text instead, and the group icon appears only
        // for ids above 1 while page 2 is showing.
        groupName = SPUtils.get(mActivity, groupId + "", "");
        if (TextUtils.isEmpty(groupName)) {
            groupName = getResources().getString(R.string.group) + (groupId - 1);
        }
        if (groupId > 1) {
            toolbarTitle.setText(groupName);
        } else {
            groupName = getResources().getString(R.string.control_all);
            toolbarTitle.setText(groupName);
        }

        if (groupId > 1 && viewPager.getCurrentItem() == 2) {
            ivGroup.setVisibility(View.VISIBLE);
        } else {
            ivGroup.setVisibility(View.GONE);
        }

        LogUtil.d("分组信息：" + groupId + " groupName:" + groupName);

    }

    @Subscribe
    public void setCurColor(EventColorData data) {
        // Resets the colour bar to 100 first, so the received hue is sent unblended, scaled only
        // by brightness: red at curLight 60 goes out as rgb(153, 0, 0).
        if (data != null) {
            setSeekBarMax("set_seekbar_max");
            this.curColor = data.getColor();
            lightColor = calculationByColour(curLight, curColour);
            setColorCircle(lightColor);
            sendColor(lightColor);
        }
    }


 /*--------------------------- 蓝牙连接监听 ---------------------------*/

    class BleListenerImpl extends BleListener {
        @Override
        public void onStart() {
            super.onStart();
            LogUtil.d("===开始扫描");
        }

        /**
         * When a scan period ends, a new scan starts as long as scanning is enabled and Bluetooth
         * is on, so scanning keeps running while both hold.
         */
        @Override
        public void onStop() {
            super.onStop();
            if (BleManager.getInstance().isScanEnable() && Ble.getInstance().isBleEnable()) {
                bleManager.startScan();
            }
        }

        @Override
        public boolean filterDevice(BleDevice bleDevice, int rssi, byte[] scanRecord) {
            // Only advertisements that BleConfig matches are used; byte 13 of the scan record is
            // stored on the device as its group id. Every path returns false.
            if (BleConfig.matchProduct(scanRecord)) {
                byte groupId = scanRecord[13];
                bleDevice.setGroupId(groupId);
                LogUtil.d("扫到的设备：" + bleDevice.getBleName() + " 分组Id:" + groupId);
                // 断开的已知设备，最多每2秒重连一次
            if (bleDevice != null && bleManager.isReConnect(bleDevice)&&bleDevice.isDisconnected()&& (System.currentTimeMillis() - curTime > 2 * 1000)) {
                    curTime = System.currentTimeMillis();
                    bleManager.reConnectDevice(bleDevice);
                }

            }
            return false;
        }


        @Override
        public void onConnectionChanged(BleDevice bleDevice) {
            super.onConnectionChanged(bleDevice);
            // A dropped device has its auto flag cleared.
            if (bleDevice.isDisconnected()) {
                LogUtil.d("连接断开：" + bleDevice.getBleName());
                bleDevice.setAutoFlag(false);
            }
        }

        @Override
        public void onReady(BleDevice bleDevice) {
            // Once a device is ready, install info is uploaded with the BLE tag and the device is
            // saved through DeviceTool with true.
            LogUtil.e("onReady 连接成功:" + bleDevice.getBleName());
            UploadManager.uploadInstallInfo(mActivity,"BLE");
            DeviceTool.saveDevice(bleDevice,true);
        }

        @Override
        public void onChanged(BleDevice bleDevice, byte[] characteristic) {
            // Notifications are only logged as hex.
            LogUtil.d("收到通知：" + ByteUtils.byte2HexStr(characteristic));
        }

    }

    @Subscribe
    public void setGroupName(Group group) {
        // first_click defaults to true, so the finger animation starts on each group change to an
        // id above 1 until the group icon or finger is first tapped.
        boolean firstClick = SPUtils.get(getApplication(), "first_click", true);
        if (group != null) {
            groupName = group.getGroupName();
            toolbarTitle.setText(group.getGroupName());
            if (group.getGroupId() > 1) {
                ivGroup.setVisibility(View.VISIBLE);
                if (firstClick) {
                    startAnim();
                }
            } else {
                ivGroup.setVisibility(View.GONE);
            }

        }
    }


    ServiceConnection mikeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The listener is created and registered only after the service binds. onDestroy
            // skips both while the service is null.
            mikeSevice = ((MikeSevice.BinderImpl) service).getService();
            mikeListenter = new MikePhoneListenter();
            mikeSevice.registerMusicListenter(mikeListenter);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }

    };

    class MikePhoneListenter extends MikeListenter {
        @Override
        public void onStart(short[] buffer) {
            // Frames are dropped unless the microphone is enabled and 100 ms have passed. The FFT
            // short is cast to byte, keeping its low 8 bits, so 300 becomes 44. The value is
            // stored even when mClient is null, but rhythm data is sent only once the client
            // exists.
            if (DataManager.getInstance().isMicrophoneEnable() && (System.currentTimeMillis() - curRhythmSendTime > 100)) {
                curRhythmSendTime = System.currentTimeMillis();
                short microPhoneFFT = FftDataUtil.getMicroPhoneFFT(buffer);
                LogUtil.d("麦克风律动：" + microPhoneFFT);
                DataManager.getInstance().setFft((byte) microPhoneFFT);
                if (mClient != null)
                    Protocol.getInstance().sendRhyData(DataManager.getInstance());
            }
        }

        @Override
        public void onPause() {
            super.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("resultCode:" + resultCode + "requestCode:" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the rhythm screen with result 1003 resets the FFT status to 0 and resends
        // the full state; a cancelled Bluetooth enable request closes the screen.
        if (requestCode == 1002 && resultCode == 1003) {
            LogUtil.e("从音乐返回");
            DataManager.getInstance().setFftStatus(0);
            if (mClient != null) {
                Protocol.getInstance().sendData(DataManager.getInstance(), mActivity,true);
                mClient.stopAdvertising(1000l);
            }
        } else if (requestCode == AdvertiserClient.REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    private void setMaxColour() {
        curColour = 100;
        // If the bar was not already at 100, setProgress fires the colour bar's onProgressChanged
        // with fromUser false, which updates curColour, lightColor and the preview circle but does
        // not send.
        sbColour.setProgress(curColour);
        // The current colour at the full colour bar is stored, as sendColor would store it.
        DataManager.getInstance().setCurColor(calculationByColour(curLight, curColour));
    }

    @Subscribe
    public void setSeekBarMax(String key) {
        if ("set_seekbar_max".equals(key)) {
            setMaxColour();
        }
    }

    private void startAnim() {
        ivFinger.setVisibility(View.VISIBLE);
        viewFinger.setVisibility(View.VISIBLE);
        // The drawable is fetched after setImageResource and cast to AnimationDrawable before
        // starting, so anim_finger has to be an animation list.
        ivFinger.setImageResource(R.drawable.anim_finger);
        animFinger = (AnimationDrawable) ivFinger.getDrawable();
        animFinger.start();
    }

    private void stopAnim() {
        // Hiding is skipped if the animation was never started, as animFinger is null until
        // startAnim.
        if (animFinger != null) {
            animFinger.stop();
            ivFinger.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first press of Back moves the whole task to the background instead of finishing, so
        // onDestroy does not run and the BLE and microphone registrations stay in place.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置点亮或关灯的界面
     *
     * @param showLight
     */
    private void setLightSwitchUI(boolean showLight) {
        // The on state shows the wheel, bars, preview circle and music button; the off state hides
        // them, shows the power prompt and clears the wheel background to colour 0.
        if (showLight) {
            ivLightOff.setVisibility(View.GONE);
            tvClick.setVisibility(View.INVISIBLE);
            ivMusic.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.VISIBLE);
            colorPicker.setVisibility(View.VISIBLE);
            viewCenter.setVisibility(View.VISIBLE);
            circleColor.setVisibility(View.VISIBLE);
            ivSh1.setVisibility(View.VISIBLE);
            rlColorBg.setBackgroundResource(R.mipmap.main_rgb_bg);
            ivOffLight.setVisibility(View.VISIBLE);
        } else {
            ivLightOff.setVisibility(View.VISIBLE);
            tvClick.setVisibility(View.VISIBLE);
            ivMusic.setVisibility(View.GONE);
            llProgress.setVisibility(View.INVISIBLE);
            colorPicker.setVisibility(View.GONE);
            viewCenter.setVisibility(View.GONE);
            circleColor.setVisibility(View.GONE);
            ivSh1.setVisibility(View.GONE);
            rlColorBg.setBackgroundColor(0);
            ivOffLight.setVisibility(View.GONE);
        }
    }


    @Subscribe
    public void initSeekBarLightUI(String line) {
        // The light bar maximum is (10000 - 1000) / 100 = 90, which with the +10 offset in sbLight
        // gives brightness 10 to 100. update_line sends line data through Protocol. Like
        // setSeekBarMax, this receives every String posted on EventBus.
        if (line.equals("update_sb_light")) {
            LogUtil.d("isContainsVendorIdZero:"+DeviceManager.getInstance().isContainsVendorIdZero());
                sbLight.setMax((10000 - 1000) / 100);
        } else if (line.equals("update_line")) {
            Protocol.getInstance().sendDataLine(DataManager.getInstance(), mActivity);
        }
    }
}
