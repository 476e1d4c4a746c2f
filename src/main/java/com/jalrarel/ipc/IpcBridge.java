package com.jalrarel.ipc;

/**
 * The IPC bridge that AppSmartWatch starts (getInstance().start()). Nothing else in the tree uses
 * it, so starting it does nothing.
 */
public class IpcBridge {
    private static final IpcBridge instance = new IpcBridge();

    public static IpcBridge getInstance() {
        return instance;
    }

    public void start() {
    }
}
