/*
 * Supplies the CheckSyncData entry of WatchCommand to the BaseCommand protocol. Code, description
 * and mask are read from that entry, and the class overrides no parameters.
 */
package app.command.activity;

import android.support.annotation.NonNull;

import app.protocol.BaseCommand;
import app.protocol.command.WatchCommand;

public class CheckSyncCommand extends BaseCommand {
    @NonNull
    @Override
    public String getCode() {
        return WatchCommand.CheckSyncData.code;
    }

    @Override
    public String getDesc() {
        return WatchCommand.CheckSyncData.desc;
    }

    @Override
    public String getMask() {
        return WatchCommand.CheckSyncData.mask;
    }
}
