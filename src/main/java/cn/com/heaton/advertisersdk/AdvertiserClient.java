package cn.com.heaton.advertisersdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.heaton.advertisersdk.callback.AdvertiserDiscoverCallback;
import cn.com.heaton.advertisersdk.callback.AdvertiserScanCallback;
import cn.com.heaton.advertisersdk.callback.AdvertiserSendStatusCallback;
import cn.com.heaton.advertisersdk.config.Constant;
import cn.com.heaton.advertisersdk.exception.AdvertiserUnsupportException;
import cn.com.heaton.advertisersdk.request.ParseRequest;
import cn.com.heaton.advertisersdk.request.Rproxy;
import cn.com.heaton.advertisersdk.utils.ByteUtils;

/**
 * Tells 2.4G lights what to do by BLE advertising and hears their answers by scanning. The byte
 * layout of commands and answers is written in com.fenririo.istrips.base.app.Protocol.
 */
public class AdvertiserClient<T extends AdvertiserDevice> {

    private static final String TAG = "AdvertiserClient";
    /** Company id of the manufacturer-specific data: 0xFFFF, the id kept for tests and own use. */
    public static final int MANUFACTURER_ID = 0xFFFF;
    private static final byte CMD_SEARCH = 0x10;
    private static final byte CMD_STATUS = 0x11;
    private static final byte ANSWER_SEARCH = (byte) 0x80;
    private static final byte ANSWER_STATUS = (byte) 0x81;
    public static final int REQUEST_ENABLE_BT = 2;

    private static final Options OPTIONS = new Options();
    private static final AdvertiserClient<?> INSTANCE = new AdvertiserClient<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean showBluetooth;
    private Activity bluetoothAsker;
    private boolean scanning;
    private AdvertiserScanCallback<T> scanCallback;
    private AdvertiserDiscoverCallback discoverCallback;
    private T statusDevice;
    private AdvertiserSendStatusCallback statusCallback;

    public static Options config() {
        return OPTIONS;
    }

    @SuppressWarnings("unchecked")
    public static <T extends AdvertiserDevice> AdvertiserClient<T> getDefault() {
        return (AdvertiserClient<T>) INSTANCE;
    }

    /** The application context given to create, or null before it. */
    public Context getContext() {
        return context;
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on (request code 2), unless this activity's request is still
     * open.
     */
    public void turnOnBlueTooth(Activity activity) {
        if (showBluetooth && bluetoothAsker == activity) {
            return;
        }
        showBluetooth = true;
        bluetoothAsker = activity;
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    /** Marks the request to turn Bluetooth on as open or closed. */
    public void setShowBluetooth(boolean showBluetooth) {
        this.showBluetooth = showBluetooth;
        if (!showBluetooth) {
            bluetoothAsker = null;
        }
    }

    /**
     * Scans for the scan period, then stops and calls onStop. Each record is parsed as a light's
     * answer and passed to onLeScan.
     */
    public void startScan(AdvertiserScanCallback<T> callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        handler.removeCallbacks(stopScanRunnable);
        scanCallback = callback;
        scanning = true;
        callback.onStart();
        adapter.startLeScan(leScanCallback);
        handler.postDelayed(stopScanRunnable, OPTIONS.scanPeriod);
    }

    /** Stops a running scan and calls its onStop. */
    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(stopScanRunnable);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
        scanCallback.onStop();
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Advertises a search for the group; each light's answer goes to the callback. */
    public void searchDevice(int groupId, AdvertiserDiscoverCallback callback) {
        discoverCallback = callback;
        advertise(CMD_SEARCH, groupId, new byte[0]);
    }

    /**
     * Advertises on/off for the device and its group. The light's acknowledgement gives
     * onAvertiseSuccessfully, none within the connect timeout gives onAvertiseConnectTimeOut.
     */
    public void sendStatus(T device, boolean on, AdvertiserSendStatusCallback callback) {
        handler.removeCallbacks(statusTimeout);
        statusDevice = device;
        statusCallback = callback;
        byte[] payload = new byte[7];
        System.arraycopy(ByteUtils.hexStrToByteArray(device.getBleAddress().replace(":", "")), 0, payload, 0, 6);
        payload[6] = (byte) (on ? 1 : 0);
        advertise(CMD_STATUS, device.getGroupId(), payload);
        handler.postDelayed(statusTimeout, OPTIONS.connectTimeout);
    }

    /**
     * Advertises one command: product, random code, command, group, payload, as manufacturer
     * data. Replaces what was advertised before.
     */
    public void advertise(byte command, int groupId, byte[] payload) {
        if (!isBleEnable()) {
            Log.e(TAG, "Bluetooth is off, nothing advertised");
            return;
        }
        BluetoothLeAdvertiser advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        if (advertiser == null) {
            AdvertiserUnsupportException e = new AdvertiserUnsupportException("This phone can't advertise");
            if (OPTIONS.logAvertiseExceptions) {
                Log.e(TAG, e.getMessage(), e);
            }
            if (OPTIONS.throAvertiseException) {
                throw new IllegalStateException(e);
            }
            return;
        }
        byte[] data = new byte[8 + payload.length];
        System.arraycopy(Constant.AVERTISE_PRODUCT, 0, data, 0, 3);
        System.arraycopy(Constant.generateRandom(), 0, data, 3, 3);
        data[6] = command;
        data[7] = (byte) groupId;
        System.arraycopy(payload, 0, data, 8, payload.length);
        handler.removeCallbacks(stopAdvertisingRunnable);
        advertiser.stopAdvertising(advertiseCallback);
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        advertiser.startAdvertising(settings,
                new AdvertiseData.Builder().addManufacturerData(MANUFACTURER_ID, data).build(), advertiseCallback);
    }

    public void stopAdvertising() {
        handler.removeCallbacks(stopAdvertisingRunnable);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeAdvertiser advertiser = isBleEnable() ? adapter.getBluetoothLeAdvertiser() : null;
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    public void stopAdvertising(long delayMs) {
        handler.removeCallbacks(stopAdvertisingRunnable);
        handler.postDelayed(stopAdvertisingRunnable, delayMs);
    }

    /**
     * Called by the parser with a light's answer: a search answer goes to the last searchDevice
     * callback, an acknowledgement for the pending sendStatus device to its callback, on the main
     * thread.
     */
    public void onAnswer(final T device, byte answerType) {
        if (answerType == ANSWER_SEARCH && discoverCallback != null) {
            final AdvertiserDiscoverCallback callback = discoverCallback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAvertiseScan(device);
                }
            });
        } else if (answerType == ANSWER_STATUS && statusDevice != null
                && statusDevice.getBleAddress().equals(device.getBleAddress())) {
            handler.removeCallbacks(statusTimeout);
            final T acked = statusDevice;
            final AdvertiserSendStatusCallback callback = statusCallback;
            statusDevice = null;
            statusCallback = null;
            acked.setOn(device.isOn());
            acked.setGroupId(device.getGroupId());
            acked.setVendorId(device.getVendorId1(), device.getVendorId2());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAvertiseSuccessfully(acked);
                }
            });
        }
    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        @SuppressWarnings("unchecked")
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            T device = (T) AdvertiserFactory.create(AdvertiserDevice.class, bluetoothDevice);
            ParseRequest<T> parser = Rproxy.getProxy().getRequest(ParseRequest.class);
            parser.parseScanRecord(device, scanRecord);
            if (scanning) {
                scanCallback.onLeScan(device, rssi, scanRecord);
            }
        }
    };

    private final Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private final Runnable stopAdvertisingRunnable = new Runnable() {
        @Override
        public void run() {
            stopAdvertising();
        }
    };

    private final Runnable statusTimeout = new Runnable() {
        @Override
        public void run() {
            AdvertiserSendStatusCallback callback = statusCallback;
            statusDevice = null;
            statusCallback = null;
            if (callback != null) {
                callback.onAvertiseConnectTimeOut();
            }
        }
    };

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            Log.e(TAG, "Advertising failed: " + errorCode);
        }
    };

    /**
     * The options of the client; create(Context) hands it the context.
     */
    public static class Options {

        private boolean throAvertiseException;
        private boolean logAvertiseExceptions = true;
        private String prefixAvertiseName = "";
        private int connectTimeout = 10000;
        private int scanPeriod = 10000;
        private byte[] randomCode;

        /** Throws an AdvertiserUnsupportException (wrapped) on a phone that can't advertise. */
        public Options setThroAvertiseException(boolean throAvertiseException) {
            this.throAvertiseException = throAvertiseException;
            return this;
        }

        public Options setLogAvertiseExceptions(boolean logAvertiseExceptions) {
            this.logAvertiseExceptions = logAvertiseExceptions;
            return this;
        }

        /** Put before the name a light answers with. */
        public Options setPrefixAvertiseName(String prefixAvertiseName) {
            this.prefixAvertiseName = prefixAvertiseName;
            return this;
        }

        public String getPrefixAvertiseName() {
            return prefixAvertiseName;
        }

        /** How long sendStatus waits for an acknowledgement, in ms. */
        public Options setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** How long startScan scans, in ms. */
        public Options setScanPeriod(int scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        /** A fixed random code (three bytes) instead of the one made and stored once. */
        public Options setRandomCode(byte[] randomCode) {
            this.randomCode = randomCode;
            return this;
        }

        public byte[] getRandomCode() {
            return randomCode;
        }

        public void create(Context context) {
            INSTANCE.context = context.getApplicationContext();
        }
    }
}
