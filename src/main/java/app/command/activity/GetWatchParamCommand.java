/*
 * Maps BaseCommand onto WatchCommand.GetWatchParam and passes that entry's code, description and
 * mask straight through. It adds no fields and inherits getParams from BaseCommand.
 */
package app.command.activity;

import android.support.annotation.NonNull;

import app.protocol.BaseCommand;
import app.protocol.command.WatchCommand;

public class GetWatchParamCommand extends BaseCommand {
    @NonNull
    @Override
    public String getCode() {
        return WatchCommand.GetWatchParam.code;
    }

    @Override
    public String getDesc() {
        return WatchCommand.GetWatchParam.desc;
    }

    @Override
    public String getMask() {
        return WatchCommand.GetWatchParam.mask;
    }
}
