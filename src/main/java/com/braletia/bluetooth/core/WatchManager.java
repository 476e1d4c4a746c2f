/*
 * Keeps one shared manager that finds, connects and watches a single paired watch, and passes
 * connection events on to registered listeners. Connect requests pass through doConnect, which
 * records the target in DataPool, removes any system 4.0 bond for it and hands the device to a
 * WatchCore bridge. A broadcast receiver registered in the constructor feeds Bluetooth on/off,
 * bond, ACL link and discovery events back into the same paths. A bonded device with no pool entry
 * becomes the guard device and starts up to three discovery rounds until the pool can resolve it.
 * Listener callbacks are posted to the main handler, so they read mTargetDevice as it stands when
 * they run, not when they were posted.
 */
package com.braletia.bluetooth.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.mediatek.wearable.WearableManager;
import com.cyrato.braletia.bizz.timer.SAlarmService;
import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;
import com.braletia.bluetooth.ConnectStateListener;
import com.braletia.bluetooth.DeviceStateCallback;
import com.braletia.bluetooth.OnDeviceScanCallback;
import com.braletia.bluetooth.kit.BleHelper;
import com.braletia.bluetooth.model.Device;
import com.yw.itouchs.R;

import hx.kit.log.Log4Android;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 手表管理器
 */
public class WatchManager extends IConnectBridge {

  /**
   * Null until init or obtain(Context) runs; obtain() with no argument does not create it.
   */
  private static WatchManager mInstance;
  private static final String DEVICE_FLAG = "itouch";
  /**
   * Caps guard retries: needScanDevice's scan sets the count to 1, then two unresolved finishes
   * rescan (2, 3), and the third finish stops because 3 is not below 3.
   */
  private static final int DISCOVERY_COUNT_LIMIT = 3;

  /**
   * Incremented by each startScan and reset to 0 only by stopScan and doConnect_, so every scan
   * made since the last reset counts toward the limit.
   */
  int mDiscoverCount = 0;
  /**
   * While true, a finished discovery does no guard lookup or retry, so the user's manual scan is
   * not turned into an automatic connect.
   */
  boolean mScanManually = false;
  /**
   * A bonded or ACL-connected system device that the pool could not yet map to a Device; it is
   * cleared whenever a connect or disconnect goes ahead.
   */
  BluetoothDevice mTheGuardDevice;
  /**
   * Compared with mTargetDevice when a link drops; a match means no device-lost alarm. It is
   * cleared again in _connected.
   */
  private Device mManuallyDisconnectDevice;
  private IConnectBridge mIConnectBridge;

  private List<ConnectStateListener> mConnectStateListeners = new ArrayList<>();
  private List<DeviceStateCallback> mDeviceStateCallbacks = new ArrayList<>();
  List<OnDeviceScanCallback> mOnDeviceScanCb = new ArrayList<>();

  private IntentFilter mStateFilter;


  WatchManager(Context context) {
    super(context);
    // The loader is set up before the bridge is built, and it is handed mCtx, which the superclass
    // constructor assigned.
    BleDataLoaderWrapper.init();
    BleDataLoaderWrapper.loader().host(mCtx);
    mIConnectBridge = new WatchCore(context, this);
    mConnectStateListeners = new ArrayList<>();
    mDeviceStateCallbacks  = new ArrayList<>();
    mOnDeviceScanCb = new ArrayList<>();
    mStateFilter = new IntentFilter();
    mStateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    mStateFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    mStateFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
    mStateFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    mStateFilter.addAction(BluetoothDevice.ACTION_FOUND);
    mStateFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    mStateFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
    // If registration fails the error is swallowed, and no Bluetooth broadcasts reach this manager
    // at all.
    try {
      mCtx.registerReceiver(mReceiver, mStateFilter);
    } catch (Exception ignored) {}
  }

  /**
   * @return 手表是否已连接
   */
  public boolean connected() {
    // State 1 is the connected state everywhere in this class; a target with any other state
    // counts as not connected.
    return mTargetDevice != null  &&  mState == 1;
  }

  /**
   * @return 是否存在目标手表设备
   */
  public boolean hasTargetDevice() {
    return mTargetDevice != null;
  }

  /**
   * @return 获取已配对的手表设备
   */
  public Device device() {
    return mTargetDevice;
  }

  /**
   * @return 管理器对象静态单例实例对象.
   */
  public static WatchManager obtain() {
    return mInstance;
  }

  /**
   * @return 管理器对象静态单例实例对象.
   */
  public static WatchManager obtain(@NonNull Context context) {
    if(mInstance == null) {
      init(context);
    }
    return mInstance;
  }

  /**
   * Each call creates a new instance; the previous instance's receiver is unregistered first.
   */
  public static void init(Context context) {
    // The old receiver is removed so it stops driving the replaced instance; the exception is
    // swallowed when it was never registered.
    if (mInstance != null) {
      try {
        mInstance.mCtx.unregisterReceiver(mInstance.mReceiver);
      } catch (Exception ignored) {}
    }
    mInstance = new WatchManager(context);
  }

  /**
   * Fast path: a device that matches the current target's 3.0 or 4.0 side by address and name
   * reconnects at once. Otherwise the pool lookup decides between a direct connect and a guard
   * scan.
   */
  final void ifDoConnectHandle(BluetoothDevice device) {
    if (mTargetDevice != null) {
      logI("[ifDoConnectHandle] has cache (%1$s|%2$s|%3$s)", mTargetDevice);
      if (theSameDevice(device, mTargetDevice.device3()) || theSameDevice(device, mTargetDevice.device4())) {
        logI("[ifDoConnectHandle] (%1$s|%2$s|%3$s) cached device, ignore scan, just doConnect", mTargetDevice);
        doConnect(mTargetDevice);
        return;
      }
    }

    // A pool hit means the system device already maps to a known Device, so no guard is needed and
    // any earlier guard is dropped.
    Device cacheDevice = DevicePool.obtain().get(device);
    if (cacheDevice != null) {
      mTheGuardDevice = null;
      logI("[ifDoConnectHandle] ready doConnect (%1$s|%2$s|%3$s)", cacheDevice);
      doConnect(cacheDevice);
    } else {
      // no target device, but has "guard" device
      needScanDevice(device);
    }
  }

  /**
   * The pool is refreshed before the guard is inserted, so discovery finishes against a pool that
   * holds this device. Listeners are told only that a connection is under way; no connect is
   * issued yet.
   */
  private void needScanDevice(BluetoothDevice guardDevice) {
    logI(guardDevice, "has guard, no target, startScan.");
    mTheGuardDevice = guardDevice;
    DevicePool.obtain().refresh();
    DevicePool.obtain().insert(mTheGuardDevice);   // 生成设备缓存
    startScan();
    justCallbackConnecting();
  }

  /**
   * Each object is put into the first list whose type it implements, checked in the order shown;
   * repeat registrations are ignored and null does nothing.
   */
  public void register(Object object) {
    if (object == null)  return;
    if (object instanceof ConnectStateListener) {
      if (!mConnectStateListeners.contains(object)) {
        mConnectStateListeners.add((ConnectStateListener) object);
      }
    } else if (object instanceof DeviceStateCallback) {
      if (!mDeviceStateCallbacks.contains(object)) {
        mDeviceStateCallbacks.add((DeviceStateCallback) object);
      }
    } else if (object instanceof OnDeviceScanCallback) {
      if (!mOnDeviceScanCb.contains(object)) {
        mOnDeviceScanCb.add((OnDeviceScanCallback) object);
      }
    }
  }

  public void unregister(Object object) {
    if (object == null)  return;
    if (object instanceof ConnectStateListener) {
      if (mConnectStateListeners.contains(object)) {
        mConnectStateListeners.remove((ConnectStateListener) object);
      }
    } else if (object instanceof DeviceStateCallback) {
      if (mDeviceStateCallbacks.contains(object)) {
        mDeviceStateCallbacks.remove((DeviceStateCallback) object);
      }
    } else if (object instanceof OnDeviceScanCallback) {
      if (mOnDeviceScanCb.contains(object)) {
        mOnDeviceScanCb.remove((OnDeviceScanCallback) object);
      }
    }
  }

  /**
   * 手动扫描: 先回调已连接及系统已绑定的设备, 再启动扫描.
   */
  public void startScanManually() {
    // Set first so that a DISCOVERY_FINISHED arriving during this scan skips the guard retry
    // logic.
    mScanManually = true;
    DevicePool.obtain().refresh();
    // 塞入当前已连接设备
    if (mTargetDevice != null) {
      // The connected flag is refreshed from the current state, so only a live link is shown to
      // scan callbacks as a found device.
      mTargetDevice.connected = mState == 1;
      if (mTargetDevice.connected) {
        mMainHandler.post(() -> {
          for (OnDeviceScanCallback cb : mOnDeviceScanCb) {
            cb.onDeviceFound(mTargetDevice);
          }
        });
        DevicePool.obtain().insert(mTargetDevice.device3());
        DevicePool.obtain().insert(mTargetDevice.device4());
      }
    }
    // 先检查系统上已绑定的设备, 并回调
    if (mBluetoothAdapter != null) {
      Set<BluetoothDevice> bondDevices = mBluetoothAdapter.getBondedDevices();
      if (bondDevices != null) {
        for (BluetoothDevice d : bondDevices) {
          // A bonded device is reported only when insert returns true; a device the pool does not
          // accept is neither looked up nor shown.
          if (DevicePool.obtain().insert(d)) {
            Device dd = DevicePool.obtain().get(d);
            if (dd != null) {
              mMainHandler.post(() -> {
                for (OnDeviceScanCallback cb : mOnDeviceScanCb) {
                  cb.onDeviceFound(dd);
                }
              });
            }
          }
        }
      }
    }
    this.startScan();
  }

  final void startScan() {
    // A running discovery is cancelled first so that a fresh round starts and the count rises by
    // one per call.
    if (mBluetoothAdapter.isDiscovering()) {
      mBluetoothAdapter.cancelDiscovery();
    }
    // When the first start is refused, one more attempt is made. The count below rises either way.
    if (!mBluetoothAdapter.startDiscovery()) {
      mBluetoothAdapter.startDiscovery();
    }
    Log4Android.v(this, "startScan!");
    mDiscoverCount++;
  }

  public void stopScan() {
    if (mBluetoothAdapter.isDiscovering()) {
      mBluetoothAdapter.cancelDiscovery();
    }
    Log4Android.v(this, "stopScan!");
    // Resetting here gives the next guard scan the full three rounds again.
    mDiscoverCount = 0;
    mScanManually  = false;
  }

  /**
   * 手动断开
   * @see {@link #doDisconnect_(Device device)}
   */
  public void doDisconnect(Device device) {
    // Recorded even when the device is not the target, so a later disconnect of that watch raises
    // no alarm. The toast, the disconnect and clearing the stored link happen only on a name
    // match.
    mManuallyDisconnectDevice = device;
    if (theSameDevice(device, mTargetDevice)) {
      Toast.makeText(mCtx, String.format(mCtx.getString(R.string.SW_deviceDisconnectToast), mTargetDevice.name), Toast.LENGTH_SHORT).show();
      this.doDisconnect_(device);
      DataPool.clearConnect();
    }
  }

  /**
   * Reconnects the last stored watch: it first looks for a bonded device whose pool entry matches
   * the stored name and both MACs, and failing that builds system devices from the stored
   * addresses.
   */
  public void doConnect() {
    Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
    DevicePool pool = DevicePool.obtain();
    pool.refresh();
    String connectedDeviceName = DataPool.connectedDeviceName();
    String connectedDev3Mac    = DataPool.connectedDev3Mac();
    String connectedDev4Mac    = DataPool.connectedDev4Mac();
    BluetoothDevice systemBt3 = null;
    BluetoothDevice systemBt4 = null;
    for (BluetoothDevice b : bondedDevices) {
      // Classic devices are compared with the stored 3.0 MAC and LE devices with the stored 4.0
      // MAC, and a match is kept for the fallback below.
      if (b.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
        if (TextUtils.equals(b.getAddress(), connectedDev3Mac)) {
          systemBt3 = b;
        }
      } else if (b.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
        if (TextUtils.equals(b.getAddress(), connectedDev4Mac)) {
          systemBt4 = b;
        }
      }
      if (pool.insert(b)) {
        Device d = pool.get(b);
        if (d != null) {
          String name = d.name;
          String mac3 = d.mac3();
          String mac4 = d.mac4();
          // A pool entry must match name, 3.0 MAC and 4.0 MAC together. A device matching only one
          // MAC does not return here and is handled by the fallback.
          if (TextUtils.equals(name, connectedDeviceName) && TextUtils.equals(mac3, connectedDev3Mac) && TextUtils.equals(mac4, connectedDev4Mac)) {
            logI("Has system cache Device(%1$s|%2$s|%3$s), doConnect", d);
            doConnect(d);
            return;
          }
        }
      }
    }
    if (systemBt3 == null) {
      // checkBluetoothAddress rejects null or malformed stored MACs, so getRemoteDevice is called
      // only with a valid address.
      if (BluetoothAdapter.checkBluetoothAddress(connectedDev3Mac)) {
        systemBt3 = mBluetoothAdapter.getRemoteDevice(connectedDev3Mac);
      }
    }
    if (systemBt4 == null) {
      if (BluetoothAdapter.checkBluetoothAddress(connectedDev4Mac)) {
        systemBt4 = mBluetoothAdapter.getRemoteDevice(connectedDev4Mac);
      }
    }
    // deviceOk also rejects remote devices whose name is empty. Both sides valid builds a new
    // Device; if only one is valid it goes through ifDoConnectHandle, with 3.0 tried before 4.0.
    if (deviceOk(systemBt3)  &&  deviceOk(systemBt4)) {
      logI(systemBt3, "Has system cache both 3.0 && 4.0, doConnect");
      doConnect(new Device(systemBt3, systemBt4));
    } else if (deviceOk(systemBt3)) {
      logI(systemBt3, "Has system 3.0 bond Device, ifDoConnectHandle");
      ifDoConnectHandle(systemBt3);
    }
    else if (deviceOk(systemBt4)) {
      logI(systemBt4, "Has system 4.0 bond Device, ifDoConnectHandle");
      ifDoConnectHandle(systemBt4);
    }
  }

  public void doConnect(Device device) {
    if (device == null)  return;
    // Devices are compared by name only. oldDevice is captured before mTargetDevice is replaced,
    // because the posted callbacks run after the assignment below.
    if (!theSameDevice(device, mTargetDevice)) {
      Device oldDevice = mTargetDevice;
      mMainHandler.post(() -> {
        RealmPool.wrap(device);
        for (DeviceStateCallback callback : mDeviceStateCallbacks ) {
          callback.onDeviceSwitch(oldDevice, device);
        }
        for (ConnectStateListener listener : mConnectStateListeners ) {
          listener.reset();
        }
      });
    } else {
      // Same watch and already connected: only the connected callbacks run again, and no new
      // connect starts.
      if (mState == 1) {
        logI("(%1$s|%2$s|%3$s) the same device, just callback connected state", mTargetDevice);
        this._connected(mTargetDevice);
        return;
      }
    }
    // The target is stored and saved in DataPool before the connect, so broadcasts arriving during
    // the connect see the new target.
    mTargetDevice = device;
    DataPool.connectedDevice(device);
    doConnect_(mTargetDevice);
  }

  /**
   * 重载本方法, 连接前自动解除系统上4.0的配对.
   */
  @Override
  void doConnect_(Device device) {
    // Superclass work runs first, then the retry counter and guard are reset so a pending
    // discovery finish does not start another connect.
    super.doConnect_(device);
    mDiscoverCount = 0;
    mTheGuardDevice = null;
    Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
    BluetoothDevice bt4 = device.device4();
    if (bt4 != null && devices != null) {
      for (BluetoothDevice b : devices) {
        // Match needs both address and name; only the first matching bonded entry has its bond
        // removed before the bridge connects.
        if (theSameDevice(b, bt4)) {
          Log4Android.w(this,
            String.format("(%1$s|%2$s) has system 4.0 bound, need remove bond first!", b.getName(), b.getAddress()));
          BleHelper.removeBond(b);
          break;
        }
      }
    }
    // The bridge is reached only after the bond removal above.
    mIConnectBridge.doConnect_(device);
  }

  @Override
  void doDisconnect_(Device device) {
    super.doDisconnect_(device);
    mTheGuardDevice = null;
    mIConnectBridge.doDisconnect_(device);
  }

  @Override
  public void doReconnect_() {
    Log4Android.w(this, "May heartBeat has found error, require reconnect operation.");
    // Without a target there is nothing to reconnect, so the request is dropped.
    if (mTargetDevice != null  &&  mIConnectBridge != null) {
      mIConnectBridge.doReconnect_();
    }
  }

  @Override
  public void release_() {
    super.release_();
    try {
      // The exception is swallowed because the receiver may already be unregistered by init.
      mCtx.unregisterReceiver(mReceiver);
    } catch (Exception ignored) {}
    mIConnectBridge.release_();
  }

  @Override
  public void _connected(Device device) {
    super._connected(device);
    logI("(%1$s|%2$s|%3$s) connected", device);
    // Listeners run 100 ms later on the main handler and are given mTargetDevice at that moment,
    // not the device argument.
    mMainHandler.postDelayed(() -> {
      for (ConnectStateListener listener : mConnectStateListeners) {
        if (listener.connectedCallbackEnable()) {
          listener.onConnected(mTargetDevice);
        }
      }
    }, 100);
    // Clearing this re-arms the device-lost alarm for the next unexpected drop.
    mManuallyDisconnectDevice = null;
  }

  @Override
  public void _disconnected(Device device) {
    // Captured before super._disconnected runs, so the alarm check sees the state that held when
    // the disconnect arrived.
    int lastState = mState;
    super._disconnected(device);
    logI("(%1$s|%2$s|%3$s) disconnected", device);
    mMainHandler.post(() -> {
      for (ConnectStateListener listener : mConnectStateListeners) {
        if (listener.disconnectedEnable()) {
          listener.onDisconnect(mTargetDevice);
        }
      }
      // 所有回调执行完后进行告警的检查与处理
      checkIfConnectionLost(lastState);
    });
  }

  /**
   * Alarms only when alerts are enabled, the adapter is on, WearableManager is neither available,
   * connecting nor reconnecting, and the link had been connected (state 1).
   */
  private void checkIfConnectionLost(int lastState) {
    WearableManager wearableManager = WearableManager.getInstance();
    boolean am = wearableManager.isAvailable() || wearableManager.isConnecting() || wearableManager.isReConnecting();
    if (DataPool.alertDeviceDisconnect()  &&  mBluetoothAdapter.isEnabled()  &&  !am) {
      Log4Android.v(this, "Device disconnect alarm enabled. ");
      // 手动断开的目标设备不告警
      boolean theManuallyDisconnect = mManuallyDisconnectDevice == null || !theSameDevice(mManuallyDisconnectDevice, mTargetDevice);
      if (lastState == 1  && theManuallyDisconnect) {
        Log4Android.i(this, String.format("TheTargetDevice(%1$s) disconnected, doAlarm!", mTargetDevice.name));
        SAlarmService.deviceLost(mCtx, mTargetDevice.name);
      }
    }
  }

  @Override
  public void _connecting(Device device) {
    super._connecting(device);
    logI("(%1$s|%2$s|%3$s) connecting", device);
    mMainHandler.post(() -> {
      for (ConnectStateListener listener : mConnectStateListeners) {
        if (listener.connectingCallbackEnable()) {
          listener.onConnecting();
        }
      }
    });
  }

  /**
   * Unlike _connecting, no superclass state is changed; listeners are told only that a connection
   * is pending while the guard scan runs.
   */
  private void justCallbackConnecting() {
    mMainHandler.post(() -> {
      for (ConnectStateListener listener : mConnectStateListeners) {
        if (listener.connectingCallbackEnable()) {
          listener.onConnecting();
        }
      }
    });
  }

  @Override
  public void _reconnecting() {
    super._reconnecting();
    logI("(%1$s|%2$s|%3$s) reconnecting", mTargetDevice);
    mMainHandler.post(() -> {
      for (ConnectStateListener listener : mConnectStateListeners) {
        if (listener.connectingCallbackEnable()) {
          listener.onConnecting();
        }
      }
    });
  }

  @Override
  void _state(boolean on) {
    super._state(on);
    Log4Android.i(this, String.format("Bluetooth's %1$s", on ? "ON" : "OFF"));
    if (mTargetDevice != null) {
      if (on) {
        Log4Android.i(this, "Bluetooth's on has cache, doConnect");
        this.doConnect(mTargetDevice);
      } else {
        Log4Android.w(this, "Bluetooth's off, manually disconnect, NO DeviceLost Alarm!!!");
        mManuallyDisconnectDevice = mTargetDevice;
        doDisconnect_(mTargetDevice);
      }
    }
  }



  /**
   * @return 等效的相同设备
   */
  public static boolean theSameDevice(Device device, Device theDevice) {
    // Only the names are compared, so two Device objects with the same name count as one watch;
    // null on either side gives false.
    return device != null  &&  theDevice != null
      && TextUtils.equals(device.name, theDevice.name);
  }

  /**
   * @return 等效的相同设备
   */
  public static boolean theSameDevice(BluetoothDevice device, BluetoothDevice theDevice) {
    // Address and name must both match; TextUtils.equals treats two null names as equal.
    return device != null  &&  theDevice != null
      && TextUtils.equals(device.getAddress(), theDevice.getAddress())
      && TextUtils.equals(device.getName(), theDevice.getName());
  }

  /**
   * 防止空指针
   * @return 设备是否可信
   */
  public static boolean deviceOk(BluetoothDevice device) {
    // A device is usable only when it is non-null and both its name and address are non-empty.
    return device != null  &&  !TextUtils.isEmpty(device.getName())  &&  !TextUtils.isEmpty(device.getAddress());
  }

  private void logV(BluetoothDevice device, String msg) {
    if (device == null)  return;
    Log4Android.v(this, String.format("(%1$s|%2$s) %3$s", device.getName(), device.getAddress(), msg));
  }

  private void logI(BluetoothDevice device, String msg) {
    if (device == null)  return;
    Log4Android.i(this, String.format("(%1$s|%2$s) %3$s", device.getName(), device.getAddress(), msg));
  }

  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @SuppressLint("DefaultLocale")
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(action == null)  return;
      switch (action) {
        case BluetoothAdapter.ACTION_STATE_CHANGED :  // Bluetooth state has changed
          // The default 0 is neither STATE_OFF nor STATE_ON, so a missing extra and the turning-on
          // or turning-off states are ignored.
          int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
          if (state == BluetoothAdapter.STATE_OFF) {// Standard Bluetooth Off
            Log4Android.i(this, "Bluetooth's off.");
            _state(false);
          } else if (state == BluetoothAdapter.STATE_ON) {// Standard Bluetooth On
            Log4Android.i(this, "Bluetooth's on!");
            _state(true);
          }
          break;
        case BluetoothDevice.ACTION_BOND_STATE_CHANGED :  // The system bond state has changed
          BluetoothDevice bondedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);
          // Only BOND_BONDED and BOND_NONE are handled; BOND_BONDING and the default 0 fall
          // through and do nothing.
          if (bondedDevice != null  &&  bondState == BluetoothDevice.BOND_BONDED) {
            logV(bondedDevice, "bounded");
            // 延迟200ms后再处理连接
            mMainHandler.postDelayed(() -> ifDoConnectHandle(bondedDevice), 200);
          } else if (bondedDevice != null  &&  bondState == BluetoothDevice.BOND_NONE) {
            logV(bondedDevice, "unbonded.");
            Device unbondDevice = DevicePool.obtain().get(bondedDevice);
            // An unbond in the system settings counts as a manual disconnect only when it is the
            // current target, matched by name.
            if (unbondDevice != null  &&  theSameDevice(mTargetDevice, unbondDevice)) {
              Log4Android.i(this, "has trigger disconnect from OS, doDisconnect.");
              doDisconnect(unbondDevice);
            }
          }
          break;
        case BluetoothDevice.ACTION_ACL_CONNECTED :  // ACL(LinkLayer,MAC) connected
          BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          logV(connectedDevice, "connected(ACL level)");
          // Only already-bonded devices are handled, so an ACL link from an unpaired device starts
          // nothing.
          if (connectedDevice != null  &&  connectedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            ifDoConnectHandle(connectedDevice);
          }
          break;
        case BluetoothDevice.ACTION_ACL_DISCONNECTED :  // ACL(LinkLayer,MAC) disconnected
          BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          logV(disconnectedDevice, "disconnected(ACL level)");
          break;
        // Only devices whose name contains DEVICE_FLAG reach the pool and the scan callbacks;
        // nameless devices are skipped.
        case BluetoothDevice.ACTION_FOUND:
          BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          if (d != null) {
            Log4Android.v(this, String.format("(%1$s|%2$s|%3$d) device found", d.getName(), d.getAddress(), d.getType()));
          }
          String name = d != null ? d.getName() : "";
          // Case-insensitive match, so a name such as "ITOUCH-01" qualifies; toLowerCase uses the
          // root locale.
          if (!TextUtils.isEmpty(name)  &&  name.toLowerCase(Locale.ROOT).contains(DEVICE_FLAG)) {
            DevicePool.obtain().insert(d);
            Device device = DevicePool.obtain().get(d);
            if (device != null) {
              mMainHandler.post(() -> {
                for (OnDeviceScanCallback cb : mOnDeviceScanCb) {
                  cb.onDeviceFound(device);
                }
              });
            }
          }
          break;
        case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
          break;
        case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
          Log4Android.v(this, "discover finished.");
          // Nothing more is done during a manual scan or when no guard is waiting.
          if (mScanManually || mTheGuardDevice == null)  break;
          // A pool hit for the guard means discovery supplied the missing side, so a connect
          // starts and the guard is cleared.
          Device cacheDevice = DevicePool.obtain().get(mTheGuardDevice);
          if (cacheDevice != null) {
            logV(mTheGuardDevice, "guard device && found target, doConnect.");
            doConnect(cacheDevice);
          } else {
            Log4Android.v(this, "no found target.");
            if (mDiscoverCount < DISCOVERY_COUNT_LIMIT) {
              String msg = String.format("discover %1$d < %2$d(limit), discover again.", mDiscoverCount, DISCOVERY_COUNT_LIMIT);
              Log4Android.v(this, msg);
              startScan();
            } else {
              String msg = String.format("discover %1$d out of limit(%2$d)", mDiscoverCount, DISCOVERY_COUNT_LIMIT);
              Log4Android.v(this, msg);
            }
          }
          break;
        default:
          break;
      }
    }
  };

}
