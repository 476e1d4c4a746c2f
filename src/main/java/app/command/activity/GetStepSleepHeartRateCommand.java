/*
 * Binds BaseCommand to the WatchCommand.GetStepSleepHeartRateData entry and returns that entry's
 * code, description and mask unchanged. It carries no parameters of its own, so getParams is
 * inherited.
 */
package app.command.activity;

import android.support.annotation.NonNull;

import app.protocol.BaseCommand;
import app.protocol.command.WatchCommand;

public class GetStepSleepHeartRateCommand extends BaseCommand {
    @NonNull
    @Override
    public String getCode() {
        return WatchCommand.GetStepSleepHeartRateData.code;
    }

    @Override
    public String getDesc() {
        return WatchCommand.GetStepSleepHeartRateData.desc;
    }

    @Override
    public String getMask() {
        return WatchCommand.GetStepSleepHeartRateData.mask;
    }
}
