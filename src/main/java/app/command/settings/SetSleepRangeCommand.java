/*
 * Sends a sleep range to the device under SettingCommand.SetSleepRange. The start and end strings
 * are kept as given and joined into the parameter string.
 */
package app.command.settings;

import android.support.annotation.NonNull;

import app.protocol.BaseCommand;
import app.protocol.command.SettingCommand;

public class SetSleepRangeCommand extends BaseCommand {
    private String start;
    private String end;

    public SetSleepRangeCommand(String start, String end) {
        this.start = start;
        this.end = end;
    }

    @NonNull
    @Override
    public String getCode() {
        return SettingCommand.SetSleepRange.code;
    }

    @Override
    public String getDesc() {
        return SettingCommand.SetSleepRange.desc;
    }

    @Override
    public String getParams() {
        // Params are start, then one comma, then end; a null value is appended as the text null,
        // as StringBuilder does.
        StringBuilder params = new StringBuilder();
        params.append(this.start)
                .append(",")
                .append(this.end);
        return params.toString();
    }

    public String getEnd() {
        return end;
    }

    @Override
    public String getMask() {
        return SettingCommand.SetSleepRange.mask;
    }

    public String getStart() {
        return start;
    }
}
