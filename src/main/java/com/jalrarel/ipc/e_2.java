package com.jalrarel.ipc;

/**
 * The IPC bridge that AppSmartWatch starts (b().c()). Nothing else in the tree uses it, so starting
 * it does nothing.
 */
public class e_2 {
    private static final e_2 instance = new e_2();

    public static e_2 b() {
        return instance;
    }

    public void c() {
    }
}
