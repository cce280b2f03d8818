/*
 * Shows one group's devices in a dialog and lets the user move each device into or out of that
 * group. The list merges BLE devices that match the product protocol with 2.4G advertiser devices.
 * On setup the dialog registers a BLE listener, fills the list from already connected BLE devices,
 * and starts both a BLE scan and an advertiser search. Scan results add rows through
 * BleListenerImpl.filterDevice and advertiserDiscoverCallback. Taps and DeviceVo events send
 * either a BLE group write (sendBleGroupData) or an advertiser status broadcast (sendSwitchStatus,
 * sendDeviceEnable); both paths update rows in place through refreshDeviceList, then redraw the
 * list and close the progress dialog.
 */
package com.fenririo.istrips.ui.classic.group;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.advertisersdk.AdvertiserClient;
import cn.com.heaton.advertisersdk.AdvertiserDevice;
import cn.com.heaton.advertisersdk.AdvertiserFactory;
import cn.com.heaton.advertisersdk.callback.AdvertiserDiscoverCallback;
import cn.com.heaton.advertisersdk.callback.AdvertiserScanCallback;
import cn.com.heaton.advertisersdk.callback.AdvertiserSendStatusCallback;
import cn.com.heaton.advertisersdk.request.ParseRequest;
import cn.com.heaton.advertisersdk.request.Rproxy;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseDialog;
import com.fenririo.istrips.base.ByteUtils;
import com.fenririo.istrips.base.adapter.RecycleViewDivider;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.app.DeviceManager;
import com.fenririo.istrips.base.app.UploadManager;
import com.fenririo.istrips.base.utils.ClickFilter;
import com.fenririo.istrips.base.utils.DeviceNameUtil;
import com.fenririo.istrips.base.utils.LogUtil;
import com.fenririo.istrips.base.utils.ThreadUtils;
import com.fenririo.istrips.ble.BleConfig;
import com.fenririo.istrips.ble.BleListener;
import com.fenririo.istrips.ble.BleManager;
import com.fenririo.istrips.data.BleDataAgreement;
import com.fenririo.istrips.ui.fashion.main.FashionGroupRenameDialog;
import com.fenririo.istrips.vo.DeviceVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassicGroupDialog extends BaseDialog {

    private static final String TAG = "ConnectDialog";
    @BindView(R.id.recycler_connect)
    RecyclerView recyclerConnect;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Rows shown by the adapter. The same list instance is handed to ClassicGroupAdapter, so it is
     * only cleared, refilled or appended to, never replaced, and each change needs a
     * notifyDataSetChanged call to show.
     */
    private ArrayList<DeviceVo> deviceVoList = new ArrayList<>();
    private ClassicGroupAdapter deviceAdapter;
    /**
     * Carries only the delayed list refresh that is queued after a successful advertiser send.
     */
    private Handler mHandler = new Handler();
    //advertiser devices
    private ArrayList<AdvertiserDevice> mScanDevices = new ArrayList<>();
    /**
     * Stays null when Bluetooth was off during onInitData; the advertiser paths guarded by null
     * checks are then skipped.
     */
    private AdvertiserClient<AdvertiserDevice> mClient;
    /**
     * Turns scan records of non-product devices into fields of the matching AdvertiserDevice kept
     * in mScanDevices.
     */
    private ParseRequest<AdvertiserDevice> mParseRequest;
    private byte curRemoveGroupId;
    private boolean isDismiss;
    /**
     * Set once the dialog starts closing, so the scan callback stops restarting the advertiser
     * scan.
     */
    private boolean finishFlag;
    private ObjectAnimator refreshRotationAnimator;   //刷新动画

    private BleListenerImpl bleListener;
    private BleManager bleManager;
    /**
     * Last BLE device that reached onReady; bleRunnable reads it.
     */
    private BleDevice curDevice;

    private AdvertiserScanCallback<AdvertiserDevice> scanCallback = new AdvertiserScanCallback<AdvertiserDevice>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
            Log.e(TAG, "onStop: 停止扫描");
            // The advertiser scan ends on its own; restarting it here keeps it running while
            // Bluetooth is on and the dialog is not closing.
            if (mClient != null && mClient.isBleEnable() && !finishFlag) {
                mClient.startScan(scanCallback);
            }
        }

        @Override
        public void onLeScan(final AdvertiserDevice advertiserDevice, int rssi, byte[] scanRecord) {
            super.onLeScan(advertiserDevice, rssi, scanRecord);
        }

    };

    /**
     * Posted 13 s after each search by scanDevice. It starts the advertiser scan only when none is
     * running, so a running scan is not started twice.
     */
    Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mClient.isScanning()) {
                LogUtil.d("开始广播扫描。。。。。。。。。。");
                mClient.startScan(scanCallback);
            }
        }
    };

    private String groupName;
    private int curGroupId;

    public ClassicGroupDialog(Context context) {
        super(context);
    }

    public ClassicGroupDialog(Context context, int themeResId, String groupName, int curGroupId) {
        super(context, themeResId);
        this.groupName = groupName;
        // Stored one higher than the caller's value: given 2, rows in group 3 count as members.
        // Group 1 is where this class puts the devices it switches off.
        this.curGroupId = curGroupId + 1;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_classic_connect;
    }

    @Override
    protected void onInitView() {
        toolbarTitle.setText(R.string.connect_title);
        ivRight.setVisibility(View.VISIBLE);
        // Replaces the connect_title text set just above, so the group name is what shows.
        toolbarTitle.setText(groupName);
        setTranslucentStatus();
    }

    @Override
    protected void onInitData() {
        // mClient is taken only when Bluetooth is on; otherwise it stays null.
        if (AdvertiserClient.getDefault().isBleEnable()) {
            mClient = AdvertiserClient.getDefault();
        }
        mParseRequest = Rproxy.getProxy().getRequest(ParseRequest.class);
        bleManager = BleManager.getInstance();
        bleListener = new BleListenerImpl();
        bleManager.registerBleListener(bleListener);
        // initRecycleView must run before initDeviceList, because the latter calls
        // notifyDataSetChanged on the adapter.
        initRecycleView();
        initDeviceList();

        // scanBleDevice also starts the refresh spin, whose end stops the advertiser scan and
        // advertising about 11 s later.
        scanBleDevice();
        scanDevice();

    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerConnect.setLayoutManager(layoutManager);
        recyclerConnect.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.mipmap.connect_line));
        deviceAdapter = new ClassicGroupAdapter(mActivity, R.layout.item_connect1, deviceVoList);
        recyclerConnect.setAdapter(deviceAdapter);
    }

    @Override
    protected void initLinsenter() {

        deviceAdapter.setOnDeviceClickListener(new ClassicGroupAdapter.OnDeviceClickListener() {
            @Override
            public void onLongClickName(DeviceVo vo) {
                // Flag 0 is passed to the rename dialog unchanged; ok() ignores the flag it gets
                // back.
                showUpdateDeviceNameDialog(vo, 0);
            }

            @Override
            public void onConnect(DeviceVo vo) {
                // When ClickFilter.filter() returns true, the tap is dropped.
                if (ClickFilter.filter())
                    return;
                // Cancelling the spin runs its end listener, which stops the advertiser scan and
                // advertising before the new command goes out.
                stopRefreshAnimator();
                // Type 1 rows are BLE devices: membership is written over the connection, with
                // group 1 meaning removed. A disconnected device is connected first, and onReady
                // then posts bleRunnable to write curGroupId.
                if (vo.getDeviceType() == 1) {
                    if (vo.isOn()) {
                        showProgressDialog(mActivity, mActivity.getString(R.string.turn_off));
                        if (vo.getBleDevice() != null && vo.getBleDevice().isConnected()) {
                            sendBleGroupData(vo.getBleDevice(), 1);
                        }
                    } else {
                        showProgressDialog(mActivity, mActivity.getString(R.string.turn_on));
                        if (vo.getBleDevice() != null && vo.getBleDevice().isDisconnected()) {
                            BleManager.getInstance().connect(vo.getBleDevice());
                        } else if (vo.getBleDevice() != null && vo.getBleDevice().isConnected()) {
                            sendBleGroupData(vo.getBleDevice(), curGroupId);
                        }
                    }

                } else {
                    // Other rows are advertiser devices: their state is broadcast by mClient, and
                    // the result arrives in advertiserSendStatusCallback.
                    if (vo.isOn()) {
                        // Switching off moves the device back to group 1 before sending, so the
                        // success callback records group 1 for it.
                        vo.setGroupId((byte) 1);
                        vo.setOn(false);
                        sendSwitchStatus(vo, false);
                    } else {
                        vo.setOn(true);
                        // Joining puts the device into this dialog's group before the send, so the
                        // success callback saves it under curGroupId.
                        vo.setGroupId((byte) curGroupId);
                        sendSwitchStatus(vo, true);
                    }
                }
            }
        });
    }


    /**
     * Copies the name to every row with the same address, then redraws the whole list.
     */
    public void updateList(AdvertiserDevice device) {
        if (deviceAdapter == null || device == null)
            return;
        for (int i = 0; i < deviceVoList.size(); i++) {
            if (deviceVoList.get(i).getBleAddress().equals(device.getBleAddress())) {
                deviceVoList.get(i).setBleName(device.getBleName());
            }
        }
        deviceAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the matching progress text and broadcasts the new state. The progress dialog is closed
     * by the success callback's delayed runnable or by the connect timeout.
     */
    private void sendSwitchStatus(AdvertiserDevice device, boolean isOn) {
        LogUtil.d("发送设备的开关状态:" + isOn + " groupId:" + device.getGroupId());
        if (device == null) {
            return;
        }
        if (isOn) {
            showProgressDialog(mActivity, mActivity.getString(R.string.turn_on));
        } else {
            showProgressDialog(mActivity, mActivity.getString(R.string.turn_off));
        }
        mClient.sendStatus(device, isOn, advertiserSendStatusCallback);
    }

    /**
     * 刷新图标动画
     */
    private void refreshAnimator() {
        // Duration 1000 ms with 10 repeats gives 11 turns, about 11 s. Cancelling also fires
        // onAnimationEnd, so stopRefreshAnimator stops scanning and advertising too. A spin still
        // running is replaced without its listener, so its end cannot stop a later send.
        if (refreshRotationAnimator != null) {
            refreshRotationAnimator.removeAllListeners();
            refreshRotationAnimator.cancel();
        }
        // One full turn per second, with a linear interpolator so the spin keeps a steady speed.
        refreshRotationAnimator = ObjectAnimator.ofFloat(ivRight, "rotation", 0, 360);
        refreshRotationAnimator.setDuration(1000);
        refreshRotationAnimator.setRepeatCount(10);
        refreshRotationAnimator.setInterpolator(new LinearInterpolator());
        refreshRotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ivRight.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Re-enables the refresh button, which onAnimationStart and the line after start()
                // disabled.
                ivRight.setEnabled(true);
                ivRight.setAlpha(1f);
                if (mClient != null) {
                    mClient.stopScan();
                    mClient.stopAdvertising();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        refreshRotationAnimator.start();
        ivRight.setEnabled(false);
    }


    /**
     * 停止刷新图标动画
     */
    public void stopRefreshAnimator() {
        // Acts only on a running spin. Nulling the field means the next refreshAnimator call has
        // nothing to cancel.
        if (refreshRotationAnimator != null && refreshRotationAnimator.isRunning()) {
            refreshRotationAnimator.cancel();
            refreshRotationAnimator = null;
            ivRight.setEnabled(true);
            ivRight.setAlpha(1f);
        }
    }


    @OnClick({R.id.iv_back, R.id.rl_scan})
    public void onViewClicked(View view) {
        if (ClickFilter.filter())
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                finishCurActivtiy();
                break;
            // Refresh rebuilds the list from connected BLE devices and restarts both scans.
            // scanBleDevice already starts a spin, so the refreshAnimator call here replaces it.
            case R.id.rl_scan:
                initDeviceList();
                scanBleDevice();
                scanDevice();
                refreshAnimator();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The back key goes through the same shutdown as the back icon.
        finishCurActivtiy();
    }

    //修改名称
    private void showUpdateDeviceNameDialog(final AdvertiserDevice device, int falg) {
        // The rename dialog is shown before its fields are set, and the name is capped at 15
        // characters.
        final FashionGroupRenameDialog renameDialog = new FashionGroupRenameDialog(mActivity, R.style.dialog1);
        renameDialog.show();
        renameDialog.setTitle(mActivity.getString(R.string.re_name));
        renameDialog.setEditViewContent(device.getBleName());
        renameDialog.setMaxLenth(15);
        renameDialog.setFlag(falg);
        renameDialog.setResultListener(new FashionGroupRenameDialog.ResultListener() {
            @Override
            public void ok(String name, int flag) {
                LogUtil.d("groupName:" + name);
                // A confirmed name is set on the device, stored by address through DeviceNameUtil,
                // and copied to the list rows with that address.
                device.setBleName(name);
                DeviceNameUtil.saveName(mActivity, device.getBleAddress(), name);
                updateList(device);
                renameDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * With an advertiser client, finishFlag first stops the scan callback from restarting the
     * scan; advertising then stops and dismiss runs 300 ms later. Without a client the dialog
     * dismisses at once, and the update_sb_light event is not posted.
     */
    private void finishCurActivtiy() {
        if (mClient != null) {
            finishFlag = true;
            EventBus.getDefault().post("update_sb_light");
            mClient.stopAdvertising();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 300);
        } else {
            dismiss();
        }
    }

    /**
     * Starts the refresh spin on every call; the BLE scan starts only when one is not already
     * running.
     */
    private void scanBleDevice() {
        refreshAnimator();
        if (!bleManager.isScaning()) {
            bleManager.startScan();
        }
    }

    /**
     * 开始扫描设备
     */
    private void scanDevice() {
        LogUtil.e("=====扫描设备=====");
        if (mClient != null && mClient.isBleEnable()) {
            // Searches with the group id from DataManager, not curGroupId; results arrive in
            // advertiserDiscoverCallback.
            mClient.searchDevice(DataManager.getInstance().getGroupId(), advertiserDiscoverCallback);
            // Removing the pending start first keeps at most one scan start queued, however often
            // scanDevice runs; the plain scan then begins 13 s after the search.
            handler.removeCallbacks(scanRunnable);
            handler.postDelayed(scanRunnable, 13000);
        }
    }

    /**
     * EventBus handler for DeviceVo posts. For BLE rows, an on row is disconnected and an off,
     * disconnected row is connected; both are skipped when BleManager.maxLimitConnected() is true.
     * For other rows, an on row is moved to group 1 and sent as disabled, and an off row is sent
     * as enabled with its group unchanged.
     */
    @Subscribe
    public void sendCommand(DeviceVo vo) {
        if (vo == null)
            return;
        curRemoveGroupId = vo.getGroupId();
        LogUtil.e("收到EventBus:" + vo.getBleName() + "  groupId:" + vo.getGroupId());
        if (vo.getDeviceType() == 1) {
            //ble设备
            if (vo.isOn()) {
                if (BleManager.getInstance().maxLimitConnected()) {
                    return;
                }
                showProgressDialog(mActivity, mActivity.getString(R.string.turn_off));
                //断开连接
                BleManager.getInstance().disconnect(vo.getBleDevice());
            } else if (vo.getBleDevice() != null && vo.getBleDevice().isDisconnected()) {
                if (BleManager.getInstance().maxLimitConnected()) {
                    return;
                }
                showProgressDialog(mActivity, mActivity.getString(R.string.turn_on));
                BleManager.getInstance().connect(vo.getBleDevice());
            }

        } else {
            if (vo.isOn()) {
                vo.setGroupId((byte) 1);
                sendDeviceEnable(vo, false);
            } else {
                sendDeviceEnable(vo, true);
            }
        }

    }


    /**
     * Same as sendSwitchStatus, except that the send is skipped when mClient is null.
     */
    private void sendDeviceEnable(AdvertiserDevice device, boolean isEnable) {
        LogUtil.d("发送设备的开关状态:" + isEnable + " groupId:" + device.getGroupId());
        if (device == null) {
            return;
        }
        if (isEnable) {
            showProgressDialog(mActivity, mActivity.getString(R.string.turn_on));
        } else {
            showProgressDialog(mActivity, mActivity.getString(R.string.turn_off));
        }
        if (mClient != null) {
            mClient.sendStatus(device, isEnable, advertiserSendStatusCallback);
        }
    }


    private void removeDeviceByGroupId(AdvertiserDevice device) {
        // Only logs the device's group and name.
        LogUtil.d("移除设备：" + device.getGroupId() + "   deviceName:" + device.getBleName());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtil.e("===dismiss");
        // Drops pending list refreshes, group writes and scan starts, and the BLE listener, so
        // none of them runs after the dialog is gone.
        mHandler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        bleManager.unregisterBleListener(bleListener);
        isDismiss = true;
        if (mClient != null) {
            mClient.stopScan();
            mClient.stopAdvertising();
        }
    }

    /**
     * Linear search of mScanDevices by address; returns null when no advertiser device has been
     * built for that address yet.
     */
    private AdvertiserDevice getDevice(String bleAddress) {
        for (AdvertiserDevice device : mScanDevices) {
            if (device.getBleAddress().equals(bleAddress))
                return device;
        }
        return null;
    }

    /**
     * Resets both lists and all DeviceManager records, then refills the rows from BleManager's
     * connected devices. A row counts as a member only if its group equals curGroupId: with
     * curGroupId 3, a device in group 3 shows on and one in group 1 shows off.
     */
    private void initDeviceList() {
        mScanDevices.clear();
        deviceVoList.clear();
        // After this reset, advertiser devices are saved again only when the search reports them
        // on or a send to them succeeds.
        DeviceManager.getInstance().deleteDeviceDataAll();
        List<DeviceVo> connectedDevices = bleManager.getConnectedDevices();
        deviceVoList.addAll(connectedDevices);
        for (int i = 0; i < deviceVoList.size(); i++) {
            DeviceVo vo = deviceVoList.get(i);
            if (vo.getGroupId() == curGroupId) {
                vo.setOn(true);
            } else {
                vo.setOn(false);
            }
            LogUtil.d("deivce :" + vo.toString());
        }
        LogUtil.d("devices1:" + deviceVoList.size());
        deviceAdapter.notifyDataSetChanged();
    }


    private AdvertiserSendStatusCallback advertiserSendStatusCallback = new AdvertiserSendStatusCallback() {
        @Override
        public void onAvertiseSuccessfully(AdvertiserDevice device) {
            // Advertising stops as soon as one send succeeds.
            if (mClient != null)
                mClient.stopAdvertising();
            // The two vendor id bytes become a hex string, which is passed as the product id for
            // the install upload.
            String pid = ByteUtils.byte2HexStr2(new byte[]{device.getVendorId1(), device.getVendorId2()});
            LogUtil.d("=================发送完成：" + device.toString());
            // A device that is on is uploaded and saved; one that is off is deleted from
            // DeviceManager. The row then takes the device's on state and group.
            if (device.isOn()) {
                UploadManager.uploadInstallInfo(mActivity, pid);
                DeviceManager.getInstance().saveDeviceData(device);
            } else {
                DeviceManager.getInstance().deleteDeviceData(device);
            }
            refreshDeviceList(device.getBleAddress(), device.isOn(), device.getGroupId());
            EventBus.getDefault().post("update_sb_light");
            // The list refresh and progress close wait 1 s; removing first keeps only the latest
            // pending one.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 1000);
        }

        @Override
        public void onAvertiseConnectTimeOut() {
            // On timeout, advertising stops and the progress dialog closes; DeviceManager is not
            // touched.
            if (mClient != null)
                mClient.stopAdvertising();
            dismissProgressDialog();
        }
    };


    /**
     * Posted on both mHandler and handler to redraw the list and close the progress dialog after a
     * state change.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            deviceAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }
    };

    public AdvertiserDiscoverCallback advertiserDiscoverCallback = new AdvertiserDiscoverCallback() {
        @Override
        public void onAvertiseScan(AdvertiserDevice device) {
            LogUtil.i("===2.4G扫描结果:" + device.toString());
            // A device that reports on is shown on only when its group is curGroupId. For example,
            // with curGroupId 3, a device on in group 2 becomes off. Devices that report off stay
            // off.
            if (device.isOn()) {
                if (curGroupId != device.getGroupId()) {
                    device.setOn(false);
                } else {
                    device.setOn(true);
                }
            }
            boolean isExist = false;
            for (DeviceVo vo : deviceVoList) {
                // A match on address or on name counts as already listed, so a new device that
                // shares a listed name is skipped.
                if (vo.getBleAddress().equals(device.getBleAddress()) || vo.getBleName().equals(device.getBleName())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                DeviceVo vo = new DeviceVo(device);
                deviceVoList.add(vo);
                // Only members are saved to DeviceManager.
                if (device.isOn()) {
                    DeviceManager.getInstance().saveDeviceData(device);
                }
                deviceAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Handles BleManager scan and connection events for this dialog; it is registered in
     * onInitData and unregistered in dismiss.
     */
    class BleListenerImpl extends BleListener {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public boolean filterDevice(BleDevice device, int rssi, byte[] scanRecord) {
            // Product scan records become BLE rows; any other record with a device is parsed into
            // an AdvertiserDevice kept in mScanDevices.
            if (BleConfig.matchProduct(scanRecord)) {
                LogUtil.d("扫到的是BLe设备:" + device.getBleName());
                // The group id is read from byte 13 of the raw scan record, so an accepted record
                // must be at least 14 bytes long.
                byte groupId = scanRecord[13];
                device.setGroupId(groupId);
                boolean isExsit = false;
                for (DeviceVo vo : deviceVoList) {
                    if (TextUtils.equals(vo.getBleAddress(), device.getBleAddress())) {
                        isExsit = true;
                        break;
                    }
                }
                if (isExsit) {
                    // Product devices that are already listed return true; new ones and all other
                    // records return false.
                    return true;
                }
                DeviceVo vo = new DeviceVo(device);
                vo.setGroupId(groupId);
                vo.setDeviceType(1);
                deviceVoList.add(vo);
                deviceAdapter.notifyDataSetChanged();
            } else if (device != null && scanRecord != null) {
                AdvertiserDevice advertiserDevice = getDevice(device.getBleAddress());
                if (advertiserDevice == null) {
                    // An AdvertiserDevice is made the first time an address is seen and reused
                    // after that, so parseScanRecord keeps updating one object per address.
                    advertiserDevice = AdvertiserFactory.create(AdvertiserDevice.class, device.getBluetoothDevice());
                    mScanDevices.add(advertiserDevice);
                }
                mParseRequest.parseScanRecord(advertiserDevice, scanRecord);
            }
            return false;
        }

        @Override
        public void onConnectionChanged(BleDevice device) {
            super.onConnectionChanged(device);
            // A disconnected BLE device is recorded as off and in group 1.
            if (device.isDisconnected()) {
                LogUtil.d("连接断开");
                refreshDeviceList(device.getBleAddress(), false, 1);
            }
            // Any connect or disconnect schedules one list refresh 1 s later, replacing a pending
            // one.
            if (device.isDisconnected() || device.isConnected()) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }

        }

        @Override
        public void onReady(BleDevice device) {
            // Remembers the ready device and, after ThreadUtils.delay(100), posts the group write
            // 500 ms later. Only the newest pending write is kept, so if two devices become ready
            // within 500 ms, only the one stored last in curDevice gets curGroupId.
            LogUtil.e("onReady 连接成功");
            curDevice = device;
            if (device.isConnected()) {
                ThreadUtils.delay(100);
                handler.removeCallbacks(bleRunnable);
                handler.postDelayed(bleRunnable, 500);
            }
        }

        @Override
        public void onChanged(BleDevice device, byte[] data) {
            LogUtil.d("收到通知：" + ByteUtils.byte2HexStr(data));
        }


    }

    /**
     * Kept apart from mHandler; dismiss clears everything queued on it.
     */
    Handler handler = new Handler();
    Runnable bleRunnable = new Runnable() {
        @Override
        public void run() {
            // Writes curGroupId to the device that onReady stored last.
            sendBleGroupData(curDevice, curGroupId);

        }
    };

    /**
     * Updates every row with the given address in place and does not notify the adapter; callers
     * post runnable or call notifyDataSetChanged themselves. For BLE rows, the BleDevice's group
     * is updated as well, so it agrees with the row.
     */
    private void refreshDeviceList(String address, boolean isOn, int groupId) {
        LogUtil.d("==address:" + deviceVoList.size() + "  enable:" + isOn + " groupId:" + groupId);
        for (int i = 0; i < deviceVoList.size(); i++) {
            if (address.equals(deviceVoList.get(i).getBleAddress())) {
                DeviceVo vo = deviceVoList.get(i);
                vo.setOn(isOn);
                vo.setGroupId((byte) groupId);
                if (vo.getDeviceType() == 1 && vo.getBleDevice() != null) {
                    LogUtil.d("修改BLE的分组Id:" + groupId);
                    vo.getBleDevice().setGroupId(groupId);
                }
                LogUtil.d("设备修改使能状态:" + vo.hashCode() + "  " + deviceVoList.size() + "  enable:" + deviceVoList.get(i).isOn());
            }

        }
    }

    private void sendBleGroupData(BleDevice device, final int groupId) {
        LogUtil.d("发送分组信息到ble设备：" + device.getBleName() + " groupId:" + groupId + " 当前分组：" + curGroupId);
        // Writes groupId to the device through BleDataAgreement; the result arrives in
        // onFinishSend.
        BleDataAgreement.getInstance().sendGroup(device, groupId, new BleDataAgreement.AgreementListener() {
            @Override
            public void onFinishSend(BleDevice device) {
                LogUtil.d("发送分组设置完成。。。。" + device.getGroupId());
                // The row counts as a member only if the device is still connected and the written
                // group is curGroupId. With curGroupId 3, writing 3 to a connected device gives on
                // in group 3; writing 1 gives off in group 1; a dropped connection also gives off
                // in group 1.
                boolean isOk = device.isConnected() && groupId == curGroupId;
                refreshDeviceList(device.getBleAddress(), isOk, isOk ? curGroupId : 1);
                // runOnUiThread keeps the adapter refresh and the progress close on the main
                // thread, whatever thread onFinishSend runs on.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceAdapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }
                });
            }
        });
    }
}
