/*
 * Sends the SetTimeFormat setting, whose parameter string is the caller's format string unchanged.
 * getFormat returns the same value, and code, description and mask come from SettingCommand.
 */
package app.command.settings;

import android.support.annotation.NonNull;

import app.protocol.BaseCommand;
import app.protocol.command.SettingCommand;

public class SetTimeFormatCommand extends BaseCommand {
    private String format;

    public SetTimeFormatCommand(String format) {
        this.format = format;
    }

    @Override
    public @NonNull String getCode() {
        return SettingCommand.SetTimeFormat.code;
    }

    @Override
    public String getDesc() {
        return SettingCommand.SetTimeFormat.desc;
    }

    /**
     * No validation or encoding is applied: the string reaches the device exactly as passed.
     */
    @Override
    public String getParams() {
        return this.format;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String getMask() {
        return SettingCommand.SetTimeFormat.mask;
    }
}
