/*
 * Adds a signal channel to the connect-state contract, with message codes for send, reply, expiry,
 * resend, write failure, reconnect and shutdown. It also fixes reconnect delay steps from 50 to
 * 5000, a reply expiry of 12 * 1000 and a failure threshold of 2. Implementations connect,
 * reconnect, disconnect and release, and report whether the channel is busy.
 */
package com.braletia.bluetooth;

import com.braletia.bluetooth.core.IConnectState;
import com.braletia.bluetooth.model.Device;

public interface IDataTransfer extends IConnectState {
    int _REPLY_EXPIRE_TIME       = 12 * 1000;
    int _SEND_SIGNAL_DELAY_EXTRA = 100;
    int _SEND_SIGNAL_INTERVAL    = 100;

    int MSG_SEND        = 0x1024;
    int MSG_REPLY       = 0x1025;
    int MSG_REPLY_EXPIRE= 0x1026;
    int MSG_BLE_TUNNEL_READY = 0x1027;
    int MSG_NEED_RECONNECT = 0x1028;
    int MSG_SIGNAL_RESEND = 0x1030;
    int MSG_SHUTDOWN_NOW = 0x1029;
    int MSG_DO_RECONNECT_DELAY0 = 50;
    int MSG_DO_RECONNECT_DELAY1 = 1500;
    int MSG_DO_RECONNECT_DELAY2 = 3000;
    int MSG_DO_RECONNECT_DELAY3 = 4000;
    int MSG_DO_RECONNECT_DELAY4 = 5000;

    int MSG_DO_RECONNECT = 0x3001;
    int MSG_SIGNAL_WRITE_FAILED = 0x1040;


    int SIGNAL_FAILED_COUNT_THRES = 2;

    boolean channelBusy();
    void doConnect_(Device d);
    void _doReconnect();
    void doDisconnect_(Device d);

    void release_();
}
