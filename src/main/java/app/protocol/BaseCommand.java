/*
 * Builds the text packet for an outgoing command: encode rebuilds the packet on each call from the
 * subclass's code, optional params and data type, then returns it.
 */
package app.protocol;

import android.text.TextUtils;

import app.ble.api.model.DataFormat;

/**
 * 发送的数据包的基类实现
 */
public abstract class BaseCommand implements Command {

    protected String packet;//要发送的数据包

    @Override
    public String encode() {
        buildPacket();
        return packet;
    }

    protected void buildPacket() {
        String params = getParams();
        String command;
        if (TextUtils.isEmpty(params)) {
            command = getCode();
        } else {
            command = getCode() + "," + params;
        }

        // The length field counts only the command text, so code X0,PS,SET with no params gives
        // length 9.
        packet = "$LHBT TJD_APP TJD_Dev " + getType().code + " " + command.length() + " " + command + "#";
    }

    protected DataFormat getType() {
        return DataFormat.Number;
    }

    /**
     * Get params for this command.
     */
    public String getParams() {
        return null;
    }
}
