/*
 * Exposes SettingCommand.Link through BaseCommand, forwarding that entry's code, description and
 * mask unchanged and adding no parameters of its own.
 */
package app.command.settings;

import android.support.annotation.NonNull;

import app.protocol.BaseCommand;
import app.protocol.command.SettingCommand;

public class LinkCommand extends BaseCommand {
    @Override
    public @NonNull String getCode() {
        return SettingCommand.Link.code;
    }

    @Override
    public String getDesc() {
        return SettingCommand.Link.desc;
    }

    @Override
    public String getMask() {
        return SettingCommand.Link.mask;
    }
}
