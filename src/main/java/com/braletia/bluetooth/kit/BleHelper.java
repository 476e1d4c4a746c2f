/*
 * Static helpers that drive Android Bluetooth bonding, pairing, GATT cache and A2DP calls, most by
 * looking up a method by name through reflection and invoking it on the given object. createBond
 * and removeBond each start a new thread and return at once, so callers get no result and no
 * ordering between them; forceDisconnect goes through removeBond. The other calls start on the
 * caller's thread, and the reflective ones that return boolean give the invoked result, or false
 * when lookup or invocation fails. Exceptions are printed, not thrown, and no state is kept
 * between calls.
 */
package com.braletia.bluetooth.kit;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import lib.util.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BleHelper {
    /**
     * Only removes the bond, asynchronously; it returns before the removal runs, so callers cannot
     * tell whether it worked.
     */
    public static void forceDisconnect(final BluetoothDevice device) {
        removeBond(device);
    }

    /**
     * 配对蓝牙设备，此方法是个异步调用
     */
    public static void createBond(final BluetoothDevice device) {
        // Each call starts its own thread, so repeated calls can overlap; any failure, including a
        // null device, is printed inside that thread and never reaches the caller.
        new Thread(() -> {
            try {
                // An already bonded device is skipped without logging, so pairing is not
                // restarted.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED)
                    return;
                // setAccessible on the next line lets the declared method run even when it is not
                // public.
                java.lang.reflect.Method bound = device.getClass().getDeclaredMethod("createBond");
                bound.setAccessible(true);
                boolean res = (Boolean) bound.invoke(device);

                Logger.trace("BleHelper", "Bond [" + device.getName() + "|" + device.getAddress() + "]:" + res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static void removeBond(final BluetoothDevice device) {
        // Like createBond it runs on a fresh thread, but it has no bond-state check and ignores
        // the invoked result.
        new Thread(() -> {
            try {
                java.lang.reflect.Method m = device.getClass()
                        .getDeclaredMethod("removeBond");
                m.setAccessible(true);
                m.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * A null gatt is a no-op; otherwise the refresh result is discarded and only the three
     * reflective exceptions are caught, so other runtime exceptions reach the caller.
     */
    public static void refreshGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        try {
            Method localMethod = BluetoothGatt.class.getDeclaredMethod("refresh");
            localMethod.setAccessible(true);
            localMethod.invoke(gatt);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns refresh's Boolean result, or false for a null gatt or for any lookup or invocation
     * failure, which is swallowed without printing.
     */
    public static boolean refreshBleGatt(final BluetoothGatt gatt) {
        if (gatt != null) {
            Method localMethod;
            try {
                // getMethod searches public methods of the runtime class and its supertypes,
                // unlike refreshGatt's getDeclaredMethod on BluetoothGatt.
                localMethod = gatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    return ((Boolean) localMethod.invoke(gatt)).booleanValue();
                }
            } catch (Exception localException) {
            }
        }

        return false;
    }

    /**
     * True only for devices reporting exactly DEVICE_TYPE_LE, so dual-mode and classic devices are
     * rejected, and only when the name is neither null nor empty.
     */
    public static boolean filter(BluetoothDevice device) {
        return device != null && device.getType() == BluetoothDevice.DEVICE_TYPE_LE
                && !TextUtils.isEmpty(device.getName());
    }

    /**
     * Returns the invoked result or false; a null pin or null device throws inside the try and so
     * also yields false.
     */
    public static boolean setPin(BluetoothDevice device,String pin){
        Boolean returnValue = false;
        try {
            Method setPinMethod = BluetoothDevice.class.getDeclaredMethod("setPin", byte[].class);
            // getBytes uses the platform default charset, so a pin such as "0000" is passed as
            // four bytes.
            returnValue = (Boolean) setPinMethod.invoke(device, pin.getBytes());
            Logger.info("BleHelper", "setPin:" + returnValue);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Cancels the bond process first and ignores that result, then returns what
     * cancelPairingUserInput reports, or false on any failure.
     */
    public static boolean cancelPairingUserInput(BluetoothDevice device){
        Boolean returnValue = false;
        try {
            // If this lookup fails, the bond process is never cancelled because the call below is
            // skipped.
            Method cancelPairingMethod = BluetoothDevice.class.getMethod("cancelPairingUserInput");
            cancelBondProcess(device);
            returnValue = (Boolean) cancelPairingMethod.invoke(device);
            Logger.trace("BleHelper", "cancelPairingUserInput:" + returnValue);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * 取消配对
     */
    public static boolean cancelBondProcess(BluetoothDevice device){
        Boolean returnValue = false;
        try {
            // getMethod finds only a public method on BluetoothDevice or its supertypes; a failed
            // lookup leaves the result false.
            Method cancelBondProcessMethod = BluetoothDevice.class.getMethod("cancelBondProcess");
            returnValue = (Boolean) cancelBondProcessMethod.invoke(device);
            Logger.trace("BleHelper", "cancelBondProcess:" + returnValue);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Starts an A2DP connection without waiting: the work happens later in the profile listener,
     * and no result is reported.
     */
    public static void connectUsingBluetoothA2dp(Context ctx,final BluetoothDevice device) {
        try {
            Class bc = Class.forName("android.os.ServiceManager");
            // Any failure reaching ServiceManager, such as the class or method being absent, ends
            // the method after printing the error.
            Object o = bc.newInstance();
            java.lang.reflect.Method m = bc.getDeclaredMethod("getService", String.class);
            Object o1 = m.invoke(o, "bluetooth_a2dp");
            // The profile proxy is requested only when the service lookup returned null; a
            // non-null service ends the method with no connection attempt.
            if (o1 == null) {
                BluetoothProfile.ServiceListener mSubscriptionServiceListener = new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        BluetoothA2dp bla = (BluetoothA2dp) proxy;
                        try {
                            Method m = bla.getClass().getMethod("doConnect", BluetoothDevice.class);
                            m.invoke(bla, device);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the proxy whether doConnect succeeded or
                            // threw, so each request holds it only for this attempt.
                            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {

                    }
                };
                // getProfileProxy binds asynchronously and the listener fires later; without
                // Bluetooth getDefaultAdapter returns null and the resulting exception is caught
                // below.
                BluetoothAdapter.getDefaultAdapter().getProfileProxy(ctx, mSubscriptionServiceListener, BluetoothProfile.A2DP);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
