/*
 * Lists lights found over two channels, BLE connections through BleManager and advertised devices
 * through AdvertiserClient, and lets the user switch them on or off by group. devices0 holds every
 * known device, and devices1 to devices4 hold the entries for group ids 2 to 5. These sublists are
 * filled directly as BLE events arrive, or rebuilt from devices0 by addAdvDeviceToList. Taps
 * arrive as DeviceVo events on sendCommand. Type 1 devices are connected or disconnected, and
 * other devices get an on or off advertisement. The BLE listener and the advertiser callbacks then
 * update the lists and the adapter, and dismiss detaches every listener.
 */
package com.fenririo.istrips.ui.classic.connect.devicegroup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.fenririo.istrips.base.App;
import com.fenririo.istrips.base.BaseDialog;
import com.fenririo.istrips.base.ByteUtils;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.app.DeviceManager;
import com.fenririo.istrips.base.app.UploadManager;
import com.fenririo.istrips.base.utils.ClickFilter;
import com.fenririo.istrips.base.utils.LogUtil;
import com.fenririo.istrips.ble.BleConfig;
import com.fenririo.istrips.ble.BleListener;
import com.fenririo.istrips.ble.BleManager;
import com.fenririo.istrips.dao.DeviceTool;
import com.fenririo.istrips.dao.GroupDao;
import com.fenririo.istrips.data.BleDataAgreement;
import com.fenririo.istrips.ui.classic.group.ClassicGroupDialog;
import com.fenririo.istrips.vo.DeviceVo;
import com.fenririo.istrips.vo.Group;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceConnectDialog extends BaseDialog {


    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.rl_device_list)
    RelativeLayout rlDeviceList;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;


    /**
     * Shows the groups list. It is created in onInitData before initGroupData, because
     * initGroupData and getGroupList attach it to rvDevice and call notifyDataSetChanged on it.
     */
    private DeviceConnectAdapter deviceAdapter;

    /**
     * Every device seen by any path, shown by the group with id 1. New entries are skipped when
     * their address is already present, and advertised devices are also skipped when their name
     * matches.
     */
    private ArrayList<DeviceVo> devices0 = new ArrayList<>();
    /**
     * devices1 to devices4 hold the entries for group ids 2, 3, 4 and 5 in that order. The
     * DeviceGroup objects keep these same list objects, so clearing or filling them changes what
     * the adapter shows.
     */
    private ArrayList<DeviceVo> devices1 = new ArrayList<>();
    private ArrayList<DeviceVo> devices2 = new ArrayList<>();
    private ArrayList<DeviceVo> devices3 = new ArrayList<>();
    private ArrayList<DeviceVo> devices4 = new ArrayList<>();
    /**
     * Five fixed groups at positions 0 to 4, with ids 1 to 5, followed by one entry for each saved
     * Group. Position p is treated as group id p + 1 in onClick and initGroupUI.
     */
    private ArrayList<DeviceGroup> groups = new ArrayList<>();

    private GroupDao groupDao;
    /**
     * Address of the device sendCommand last asked to connect. onReady closes the progress dialog
     * when a ready device matches it. It starts as an empty string so that equals can be called on
     * it before any connect.
     */
    private String curStartConnectMac = "";

    private List<BleDevice> bleDevices = new ArrayList<>();
    /**
     * Group id of the device last passed to sendCommand, or of the device that last disconnected.
     * Removal after a turn-off, a group reset or a disconnect picks the sublist by this value, not
     * by the device's current id. The off path in sendCommand and onReady set the device's id to 1
     * first, so only this value still names the old sublist.
     */
    private byte curRemoveGroupId;

    /**
     * Set only if Bluetooth was enabled when onInitData ran, so it may stay null for the dialog's
     * whole life.
     */
    private AdvertiserClient<AdvertiserDevice> mClient;
    /**
     * AdvertiserDevice wrappers for scan results that do not match the product filter, looked up
     * by address through getDevice so that repeat results for one address are parsed into the same
     * object.
     */
    private ArrayList<AdvertiserDevice> mScanDevices = new ArrayList<>();
    private BleManager bleManager;
    private ObjectAnimator refreshRotationAnimator;
    /**
     * Set by dismiss. scanCallback.onStop checks it before starting another advertiser scan.
     */
    private boolean isDismiss;
    private BleListenerImpl bleListener;
    private ParseRequest<AdvertiserDevice> mParseRequest;

    public DeviceConnectDialog(Context context, int themeResId) {
        super(context, themeResId);


    }

    @Override
    protected void onInitView() {
        // Registration lets sendCommand receive DeviceVo posts. dismiss unregisters it.
        EventBus.getDefault().register(this);
    }

    private void hideView() {
        rlDeviceList.setVisibility(View.GONE);
        rlGroup.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_classic_device_group;
    }


    @Override
    protected void onInitData() {
        // mClient is taken only when Bluetooth is on at this moment. Later uses check for null.
        if (AdvertiserClient.getDefault().isBleEnable()) {
            mClient = AdvertiserClient.getDefault();
        }
        mParseRequest = Rproxy.getProxy().getRequest(ParseRequest.class);
        bleManager = BleManager.getInstance();
        bleListener = new BleListenerImpl();
        bleManager.registerBleListener(bleListener);
        deviceAdapter = new DeviceConnectAdapter(mActivity, groups);
        // Order matters: groups and the adapter binding come first, then the stored selection,
        // then the lists seeded from connected devices, and the scans start last so their results
        // land in lists that are already built.
        initGroupData();
        initGroupUI();

        initDeviceList();

        scanBleDevice();
        scanDevice();
    }


    @OnClick({R.id.rl_refresh, R.id.rl_right})
    public void onViewClicked(View view) {
        // When ClickFilter.filter() returns true the click is dropped.
        if (ClickFilter.filter()) return;
        switch (view.getId()) {
            case R.id.rl_refresh:
                LogUtil.e("刷新设备列表");
                // Refresh rebuilds every list from the connected devices and then runs both scans
                // again.
                initDeviceList();
                scanBleDevice();
                scanDevice();
                break;
            case R.id.rl_right:
                dismiss();
                break;
        }
    }


    /**
     * Builds the five fixed groups, each given one of the shared device lists, and names them from
     * resources. Id 1 takes the devices string. Ids 2 to 5 take the group string followed by "1"
     * to "4", so id 3 is named group + "2". The method then appends the saved groups and attaches
     * the adapter to a vertical RecyclerView.
     */
    private void initGroupData() {
        String devices = mActivity.getString(R.string.devices);
        String group = mActivity.getString(R.string.group);
        groupDao = App.getDaoSession().getGroupDao();

        DeviceGroup group1 = new DeviceGroup();
        group1.setGroupId(1);
        group1.setGroupName(devices);
        group1.setDeviceList(devices0);
        groups.add(group1);
        DeviceGroup group2 = new DeviceGroup();
        group2.setGroupId(2);
        group2.setDeviceList(devices1);
        group2.setGroupName(group + "1");
        groups.add(group2);
        DeviceGroup group3 = new DeviceGroup();
        group3.setGroupId(3);
        group3.setDeviceList(devices2);
        group3.setGroupName(group + "2");
        groups.add(group3);
        DeviceGroup group4 = new DeviceGroup();
        group4.setGroupId(4);
        group4.setDeviceList(devices3);
        group4.setGroupName(group + "3");
        groups.add(group4);
        DeviceGroup group5 = new DeviceGroup();
        group5.setGroupId(5);
        group5.setDeviceList(devices4);
        group5.setGroupName(group + "4");
        groups.add(group5);

        // Saved groups are appended after the five fixed ones, so the first saved group sits at
        // position 5.
        getGroupList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDevice.setLayoutManager(linearLayoutManager);
        rvDevice.setFocusableInTouchMode(false);
        rvDevice.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();

    }

    /**
     * onClick stores position + 1 as the selected group id, so position 2 becomes group id 3.
     * scanDevice later passes that id to searchDevice. onAddDevice opens the group dialog for that
     * position.
     */
    @Override
    protected void initLinsenter() {
        deviceAdapter.setOnDeviceClickListener(new DeviceConnectAdapter.OnDeviceItemClickListener() {
            @Override
            public void onClick(int position) {
                LogUtil.d("onClick:" + position);
                DataManager.getInstance().setGroupId(position + 1);
                deviceAdapter.setSelectPosition(position);
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddDevice(int position) {
                showConnectDialog(position);
            }
        });

    }

    /**
     * The name is the group string plus the position. For position 1 that gives group + "1", which
     * is the name initGroupData gave group id 2. When the opened dialog closes, the lists are
     * rebuilt and both scans rerun, so any changes made there show up here.
     */
    private void showConnectDialog(final int position) {
        String groupName = mActivity.getString(R.string.group) + position;
        ClassicGroupDialog dialog = new ClassicGroupDialog(mActivity, R.style.dialog1, groupName, position);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initDeviceList();
                scanBleDevice();
                scanDevice();
            }
        });
    }

    /**
     * Rebuilds from scratch. It empties every list and the DeviceManager's saved data, then seeds
     * devices0 with the connected BLE devices and copies each one into the sublist for its group
     * id. For example, a connected device with group 0x03 lands in devices0 and devices2 as the
     * same object. Devices with group 1 or any other id appear only in devices0.
     */
    private void initDeviceList() {
        bleDevices.clear();
        mScanDevices.clear();
        devices0.clear();
        devices1.clear();
        devices2.clear();
        devices3.clear();
        devices4.clear();
        // All saved device data is dropped here. onAvertiseScan saves an advertised device again
        // when it reports itself on.
        DeviceManager.getInstance().deleteDeviceDataAll();
        // 添加所有已连接上的连接设备到列表中。
        List<DeviceVo> connectedList = bleManager.getConnectedDevices();
        devices0.addAll(connectedList);



        for (int i = 0; i < connectedList.size(); i++) {
            DeviceVo devcie = connectedList.get(i);
            byte groupId = devcie.getGroupId();
            switch (groupId) {
                case 0x02:
                    devices1.add(devcie);
                    break;
                case 0x03:
                    devices2.add(devcie);
                    break;
                case 0x04:
                    devices3.add(devcie);
                    break;
                case 0x05:
                    devices4.add(devcie);
                    break;
            }
        }
        LogUtil.d("devices0:" + devices0.size());
        LogUtil.d("devices1:" + devices1.size());
        LogUtil.d("devices2:" + devices2.size());
        LogUtil.d("devices3:" + devices3.size());
        LogUtil.d("devices4:" + devices4.size());
        for (int i = 0; i < devices1.size(); i++) {
            DeviceVo deviceVo = devices1.get(i);
            LogUtil.d("deviceVo:" + deviceVo.getBleName()+" groupId:"+deviceVo.getGroupId());
        }
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * The refresh spinner restarts on every call, but a BLE scan starts only when none is running.
     */
    private void scanBleDevice() {
        refreshAnimator();
        if (!bleManager.isScaning()) {
            bleManager.startScan();
        }
    }

    /**
     * Searches for advertised devices using the currently selected group id. Results go to
     * advertiserDiscoverCallback. Nothing happens when mClient is null or Bluetooth is off.
     */
    private void scanDevice() {
        LogUtil.e("=====扫描设备=====");
        if (mClient != null && mClient.isBleEnable()) {
            mClient.searchDevice(DataManager.getInstance().getGroupId(), advertiserDiscoverCallback);
        }
    }

    /**
     * Rebuilds only the four sublists from devices0 by group id and leaves devices0 as it is.
     * Unlike addBleDeviceToList, it sorts entries whatever their on state, so an off device with
     * group 4 lands in devices3.
     */
    private void addAdvDeviceToList() {
        LogUtil.d("devices size:" + devices0.size());
        devices1.clear();
        devices2.clear();
        devices3.clear();
        devices4.clear();
        for (int i = 0; i < devices0.size(); i++) {
            DeviceVo devcie = devices0.get(i);
            byte groupId = devcie.getGroupId();
            switch (groupId) {
                case 0x02:
                    devices1.add(devcie);
                    break;
                case 0x03:
                    devices2.add(devcie);
                    break;
                case 0x04:
                    devices3.add(devcie);
                    break;
                case 0x05:
                    devices4.add(devcie);
                    break;
            }
        }
    }

    /**
     * Spins ivRefresh once per second with repeat count 10, which gives 11 turns, about 11 seconds
     * in total. When the spin ends, the button is re-enabled and any advertising is stopped.
     */
    private void refreshAnimator() {
        // A spin still running is replaced without its listener, so its end cannot stop a later
        // send.
        if (refreshRotationAnimator != null) {
            refreshRotationAnimator.removeAllListeners();
            refreshRotationAnimator.cancel();
        }
        refreshRotationAnimator = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360f);
        refreshRotationAnimator.setDuration(1000);
        refreshRotationAnimator.setRepeatCount(10);
        refreshRotationAnimator.setInterpolator(new LinearInterpolator());
        refreshRotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivRefresh.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivRefresh.setEnabled(true);
                ivRefresh.setAlpha(1.0f);
                if (mClient != null) {
                    mClient.stopAdvertising();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        refreshRotationAnimator.start();
        // The button is disabled right away instead of waiting for onAnimationStart.
        ivRefresh.setEnabled(false);
    }


    /**
     * Subscribed to DeviceVo posts. curRemoveGroupId is recorded before anything changes the
     * device. For type 1, an on device is saved with false and then disconnected, and an off
     * device is connected if it is currently disconnected. Other types send an on or off
     * advertisement, and turning one off first resets its group id to 1. The outcome is handled by
     * onConnectionChanged, onReady or advertiserSendStatusCallback.
     */
    @Subscribe
    public void sendCommand(DeviceVo device) {
        if (device == null) {
            return;
        }
        curRemoveGroupId = device.getGroupId();
        LogUtil.e("收到EventBus:" + device.getBleName() + "  groupId:" + device.getGroupId());
        if (device.getDeviceType() == 1) {
            if (device.isOn()) {
                showProgressDialog(mActivity, mActivity.getString(R.string.turn_off));
                DeviceTool.saveDevice(device.getBleDevice(), false);
                BleManager.getInstance().disconnect(device.getBleDevice());
            } else {
                LogUtil.d("device.getBleDevice():" + device.getBleDevice() + "  device.getBleDevice().isDisconnected():" + device.getBleDevice().isDisconnected());
                showProgressDialog(mActivity, mActivity.getString(R.string.turn_on));
                // The address is stored before connect so that onReady can recognise this device
                // when it becomes ready.
                curStartConnectMac = device.getBleDevice().getBleAddress();
                if (device.getBleDevice() != null && device.getBleDevice().isDisconnected()) {
                    BleManager.getInstance().connect(device.getBleDevice());
                }
            }
        } else {
            if (device.isOn()) {
                device.setGroupId((byte) 1);
                sendDeviceEnable(device, false);
            } else {
                sendDeviceEnable(device, true);
            }
        }
    }

    /**
     * Shows the turn-on or turn-off progress text and sends the status through mClient.
     * advertiserSendStatusCallback closes the progress dialog on success or timeout.
     */
    private void sendDeviceEnable(AdvertiserDevice device, boolean enable) {
        LogUtil.d("发送设备的开关状态:" + enable + " groupId:" + device.getGroupId());
        if (device == null) {
            return;
        }
        if (enable) {
            showProgressDialog(mActivity, mActivity.getString(R.string.turn_on));
        } else {

            showProgressDialog(mActivity, mActivity.getString(R.string.turn_off));
        }
        if (mClient != null) {
            mClient.sendStatus(device, enable, advertiserSendStatusCallback);
        }
    }

    /**
     * Sets the on flag on every entry with this address across all five lists. A device may be one
     * shared object in two lists or, after autoRefreshDeviceList, separate objects, so each list
     * is walked.
     */
    private void refreshDeviceList(String address, boolean isOn) {
        for (int i = 0; i < devices0.size(); i++) {
            if (address.equals(devices0.get(i).getBleAddress())) {
                devices0.get(i).setOn(isOn);
            }
        }
        for (int i = 0; i < devices1.size(); i++) {
            if (address.equals(devices1.get(i).getBleAddress())) {

                devices1.get(i).setOn(isOn);
            }
        }
        for (int i = 0; i < devices2.size(); i++) {
            if (address.equals(devices2.get(i).getBleAddress())) {

                devices2.get(i).setOn(isOn);
            }
        }
        for (int i = 0; i < devices3.size(); i++) {
            if (address.equals(devices3.get(i).getBleAddress())) {

                devices3.get(i).setOn(isOn);
            }
        }
        for (int i = 0; i < devices4.size(); i++) {
            if (address.equals(devices4.get(i).getBleAddress())) {

                devices4.get(i).setOn(isOn);
            }
        }
    }

    /**
     * Touches only devices0. It moves matching entries back to group 1 and sets their on flag, so
     * the sublists are left to removeDeviceByGroupId.
     */
    private void refreshDeviceToGroup1(String address, boolean isOn) {

        for (int i = 0; i < devices0.size(); i++) {
            if (address.equals(devices0.get(i).getBleAddress())) {
                DeviceVo deviceVo= devices0.get(i);
                deviceVo.setGroupId((byte) 1);
                deviceVo.setOn(isOn);
            }
        }

    }

    /**
     * Maps ids 2 to 5 onto devices1 to devices4. For id 1 or any other value nothing is removed,
     * and devices0 is never changed here.
     */
    private void removeDeviceByGroupId(String address) {
        switch (curRemoveGroupId) {
            case 2:
                removeDevice(devices1, address);
                break;
            case 3:
                removeDevice(devices2, address);
                break;
            case 4:
                removeDevice(devices3, address);
                break;
            case 5:
                removeDevice(devices4, address);
                break;
        }
    }

    /**
     * Walks backwards, so removing index i does not shift entries still to be visited. Every entry
     * with the address is removed, duplicates included.
     */
    private void removeDevice(List<DeviceVo> list, String address) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getBleAddress().equals(address)) {
                list.remove(i);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtil.e("===dismiss");
        // Pending refresh and group-send runnables and the BLE listener are removed so they do not
        // touch the adapter after dismissal. isDismiss stops the scan restart loop.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(bleRunnable);
        EventBus.getDefault().unregister(this);
        bleManager.unregisterBleListener(bleListener);
        isDismiss = true;
        if (mClient != null) {
            // Stops any advertisement still being sent when the dialog closes.
            mClient.stopAdvertising();
        }
    }


    /**
     * onStop starts a new scan while Bluetooth is on and the dialog is open, which keeps
     * advertiser scanning running continuously. The other overrides only call their super methods.
     */
    private AdvertiserScanCallback<AdvertiserDevice> scanCallback = new AdvertiserScanCallback<AdvertiserDevice>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
            LogUtil.e("onStop: 停止扫描");
            if (mClient != null && mClient.isBleEnable() && !isDismiss) {
                mClient.startScan(scanCallback);
            }
        }

        @Override
        public void onLeScan(AdvertiserDevice device, int rssi, byte[] scanRecord) {
            super.onLeScan(device, rssi, scanRecord);
        }


    };
    /**
     * A result counts as known when its address or its name matches an entry in devices0. A device
     * with the same name but a new address is therefore dropped. A new device is wrapped as a
     * DeviceVo, saved if it reports on, and sorted into the sublists.
     */
    public AdvertiserDiscoverCallback advertiserDiscoverCallback = new AdvertiserDiscoverCallback() {
        @Override
        public void onAvertiseScan(AdvertiserDevice device) {
            LogUtil.i("===2.4G扫描结果:" + device.toString());
            boolean existDevice = false;
            for (AdvertiserDevice advertiserDevice : devices0) {
                if (advertiserDevice.getBleAddress().equals(device.getBleAddress()) || advertiserDevice.getBleName().equals(device.getBleName())) {
                    existDevice = true;
                    break;
                }
            }
            if (!existDevice) {
                DeviceVo deviceVo = new DeviceVo(device);
                devices0.add(deviceVo);
                if (device.isOn()) {
                    DeviceManager.getInstance().saveDeviceData(device);
                }
                addAdvDeviceToList();
                deviceAdapter.notifyDataSetChanged();
            }
        }
    };


    private AdvertiserSendStatusCallback advertiserSendStatusCallback = new AdvertiserSendStatusCallback() {

        // Called when a status send finishes. Advertising is stopped first, then the lists and
        // saved data are updated to the device's new state.
        @Override
        public void onAvertiseSuccessfully(AdvertiserDevice device) {  //数据传输完成
            if (mClient != null) {
                mClient.stopAdvertising();
            }
            // The two vendor bytes are turned into a hex string by ByteUtils.byte2HexStr2, and
            // that string is uploaded as the id with the install info when the device is on.
            byte[] productIds = {device.getVendorId1(), device.getVendorId2()};
            String id = ByteUtils.byte2HexStr2(productIds);
            LogUtil.d("=================发送完成：" + device.toString());
            if (device.isOn()) {
                UploadManager.uploadInstallInfo(mActivity, id);
                DeviceManager.getInstance().saveDeviceData(device);
            } else {
                // When off, the device leaves its group sublist (chosen by curRemoveGroupId) and
                // its saved data is deleted. The on-state update below then marks it off in the
                // remaining lists.
                removeDeviceByGroupId(device.getBleAddress());
                DeviceManager.getInstance().deleteDeviceData(device);
            }
            refreshDeviceList(device.getBleAddress(), device.isOn());
            // Posts the string event "update_sb_light" for other EventBus subscribers once the
            // state has changed.
            EventBus.getDefault().post("update_sb_light");
            deviceAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }

        @Override
        public void onAvertiseConnectTimeOut() {
            if (mClient != null) {
                mClient.stopAdvertising();
            }
            dismissProgressDialog();
        }
    };

    /**
     * Starts an advertiser scan with scanCallback unless one is already running.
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

    /**
     * Posted one second after a disconnect. Any pending copy is removed before posting, so a burst
     * of disconnects leads to a single refresh.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            deviceAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * posted runnables run there.
     */
    Handler handler = new Handler();


    /**
     * Sends group 1 to curDevice through BleDataAgreement. The finish callback updates the lists
     * and then posts the adapter refresh and progress dismissal through runOnUiThread.
     */
    Runnable bleRunnable = new Runnable() {
        @Override
        public void run() {
            BleDataAgreement.getInstance().sendGroup(curDevice, 1, new BleDataAgreement.AgreementListener() {
                @Override
                public void onFinishSend(BleDevice device) {
                    LogUtil.d("发送分组设置完成。。。。" + curDevice.getGroupId());
                    // Removal uses curRemoveGroupId. refreshDeviceToGroup1 then resets the devices0
                    // entry to group 1, so the device shows only under the all-devices group.
                    removeDeviceByGroupId(device.getBleAddress());
                   refreshDeviceList(device.getBleAddress(), device.isConnected());
                    refreshDeviceToGroup1(device.getBleAddress(), device.isConnected());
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
    };
    /**
     * Set by onReady just before bleRunnable is posted, and read when that runnable runs 50 ms
     * later.
     */
    private BleDevice curDevice;

    /**
     * Appends one group for each saved Group row, with a null device list. When the table is empty
     * or loadAll returns null, nothing is added.
     */
    private void getGroupList() {
        List<Group> groupList = groupDao.loadAll();
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                Group group = groupList.get(i);
                DeviceGroup deviceGroup = new DeviceGroup();
                deviceGroup.setGroupId(group.getGroupId());
                deviceGroup.setGroupName(group.getGroupName());
                deviceGroup.setDeviceList(null);
                groups.add(deviceGroup);
            }
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the stored group id back into a list position, the reverse of onClick. Id 3 selects
     * position 2, and an id of 0 or below selects position 0.
     */
    private void initGroupUI() {
        int id = DataManager.getInstance().getGroupId();
        if (id > 0) {
            deviceAdapter.setSelectPosition(id - 1);
        } else {
            deviceAdapter.setSelectPosition(0);
        }
    }


    /**
     * Receives BleManager scan and connection events while the dialog is open. It is registered in
     * onInitData and unregistered in dismiss.
     */
    class BleListenerImpl extends BleListener {

        @Override
        public void onStart() {
            super.onStart();
            LogUtil.d("===开始扫描");
        }

        @Override
        public void onStop() {
            super.onStop();
            LogUtil.d("===停止扫描》");
        }

        /**
         * Product matches take the byte at index 13 of the scan record as the group id. A matched
         * address already in devices0 returns true, and a new one is added to the lists and
         * returns false. Records that do not match are parsed into an AdvertiserDevice wrapper and
         * return false.
         */
        @Override
        public boolean filterDevice(BleDevice device, int rssi, byte[] scanRecord) {
            if (BleConfig.matchProduct(scanRecord)) {
                byte groupId = scanRecord[13];
                device.setGroupId(groupId);
                for (DeviceVo deviceVo : devices0) {
                    if (TextUtils.equals(deviceVo.getBleAddress(), device.getBleAddress())) {
                        return true;
                    }
                }
                // Adds the device to devices0 and, when it is connected, to the sublist for its
                // group.
                addBleDeviceToList(device, groupId, true);
                deviceAdapter.notifyDataSetChanged();


            } else {
                if (device != null && scanRecord != null) {
                    // An existing wrapper is reused so repeat records for one address parse into
                    // the same object.
                    AdvertiserDevice mDevice = getDevice(device.getBleAddress());
                    if (mDevice == null) {
                        mDevice = AdvertiserFactory.create(AdvertiserDevice.class, device.getBluetoothDevice());
                        mScanDevices.add(mDevice);
                    }
                    mParseRequest.parseScanRecord(mDevice, scanRecord);
                }
            }

            return false;
        }

        @Override
        public void onConnectionChanged(BleDevice device) {
            super.onConnectionChanged(device);
            if (device.isDisconnected()) {
                LogUtil.d("连接断开");
                refreshDeviceList(device.getBleAddress(), false);
                curRemoveGroupId = (byte) device.getGroupId();
                removeDeviceByGroupId(device.getBleAddress());
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }
            if (device.isConnected()) {
                deviceAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onReady(BleDevice device) {
            LogUtil.e("onReady 连接成功");
            if (!device.isAutoFlag()) {
                device.setGroupId(1);
                curDevice = device;
                if (device.isConnected()) {
                    handler.removeCallbacks(bleRunnable);
                    handler.postDelayed(bleRunnable, 50);

                }
            } else {
                if (isExistDevice(devices0, device.getBleAddress())) {
                    LogUtil.d("存在当前设备，修改连接状态：" + device.getBleName() + " 连接状态：" + device.isConnected());
                    autoRefreshDeviceList(device, true);
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    LogUtil.d("不存在当前设备，添加到设备列表：" + device.getBleName() + " 连接状态：" + device.isConnected());
                    addBleDeviceToList(device, device.getGroupId(), true);
                    deviceAdapter.notifyDataSetChanged();
                }
                if (curStartConnectMac.equals(device.getBleAddress())) {
                    dismissProgressDialog();
                }
            }
        }


        @Override
        public void onChanged(BleDevice device, byte[] data) {
            LogUtil.d("收到通知：" + ByteUtils.byte2HexStr(data));
        }
    }

    /**
     * Marks matching devices0 entries with the given on flag. For each sublist, an existing entry
     * is updated. If there is none and the device's group id is that sublist's, addBleDeviceToList
     * adds a separate DeviceVo to the sublist only. For example, a connected group-4 device
     * missing from devices3 gets a new entry there.
     */
    private void autoRefreshDeviceList(BleDevice device, boolean isOn) {
        String address = device.getBleAddress();

        int groupId = device.getGroupId();
        for (int i = 0; i < devices0.size(); i++) {
            if (address.equals(devices0.get(i).getBleAddress())) {
                devices0.get(i).setOn(isOn);
            }
        }

        if (isExistDevice(devices1, address)) {
            for (int i = 0; i < devices1.size(); i++) {
                if (address.equals(devices1.get(i).getBleAddress())) {

                    devices1.get(i).setOn(isOn);
                }
            }
        } else {
            if (groupId == 2) {
                addBleDeviceToList(device, groupId, false);
            }
        }

        if (isExistDevice(devices2, address)) {
            for (int i = 0; i < devices2.size(); i++) {
                if (address.equals(devices2.get(i).getBleAddress())) {

                    devices2.get(i).setOn(isOn);
                }
            }
        } else {
            if (groupId == 3) {
                addBleDeviceToList(device, groupId, false);
            }
        }
        if (isExistDevice(devices3, address)) {
            for (int i = 0; i < devices3.size(); i++) {
                if (address.equals(devices3.get(i).getBleAddress())) {

                    devices3.get(i).setOn(isOn);
                }
            }
        } else {
            if (groupId == 4) {
                addBleDeviceToList(device, groupId, false);
            }
        }
        if (isExistDevice(devices4, address)) {
            for (int i = 0; i < devices4.size(); i++) {
                if (address.equals(devices4.get(i).getBleAddress())) {

                    devices4.get(i).setOn(isOn);
                }
            }
        } else {
            if (groupId == 5) {
                addBleDeviceToList(device, groupId, false);
            }
        }
    }

    /**
     * Builds a type 1 DeviceVo whose on flag follows the connection state. The same object goes
     * into devices0 when asked and into the sublist for ids 2 to 5 only when the device is
     * connected. For example, a connected device with groupId 0x03 is shared by devices0 and
     * devices2.
     */
    private void addBleDeviceToList(BleDevice device, int groupId, boolean isAddDevice0) {
        LogUtil.d("添加扫到的ble设备到设备列表:" + device.getBleName() + "  groupId:" + groupId + " connected:" + device.isConnected() + " isAddDevice0:" + isAddDevice0);
        DeviceVo d = new DeviceVo(device);
        d.setGroupId((byte) groupId);
        d.setDeviceType(1);
        d.setOn(device.isConnected());
        if (isAddDevice0) {
            devices0.add(d);
        }
        LogUtil.d("添加扫到的ble设备到设备列表111:" + device.getBleName() + "  groupId:" + groupId + " connected:" + device.isConnected());
        if (device.isConnected()) {
            switch (groupId) {
                case 0x02:
                    devices1.add(d);
                    break;
                case 0x03:
                    devices2.add(d);
                    break;
                case 0x04:
                    devices3.add(d);
                    break;
                case 0x05:
                    devices4.add(d);
                    break;
            }
        }
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search of mScanDevices by address. It returns null when no wrapper exists yet.
     */
    private AdvertiserDevice getDevice(String macAddress) {
        for (AdvertiserDevice mDevice : mScanDevices) {
            if (mDevice.getBleAddress().equals(macAddress)) {
                return mDevice;
            }
        }
        return null;
    }

    /**
     * Returns false for a null address or an empty list, otherwise true on the first address
     * match.
     */
    private boolean isExistDevice(List<DeviceVo> list, String address) {
        if (address != null) {
            for (int i = 0; i < list.size(); i++) {
                if (address.equals(list.get(i).getBleAddress())) {

                    return true;
                }
            }
        }
        return false;
    }
}
