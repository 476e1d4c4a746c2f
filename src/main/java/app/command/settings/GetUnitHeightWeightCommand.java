/*
 * Binds BaseCommand to SettingCommand.GetUnitHeightWeight and returns that entry's code,
 * description and mask verbatim. It defines no fields, so the inherited getParams is used as is.
 */
package app.command.settings;

import android.support.annotation.NonNull;

import app.protocol.BaseCommand;
import app.protocol.command.SettingCommand;

public class GetUnitHeightWeightCommand extends BaseCommand {
    @NonNull
    @Override
    public String getCode() {
        return SettingCommand.GetUnitHeightWeight.code;
    }

    @Override
    public String getDesc() {
        return SettingCommand.GetUnitHeightWeight.desc;
    }

    @Override
    public String getMask() {
        return SettingCommand.GetUnitHeightWeight.mask;
    }
}
