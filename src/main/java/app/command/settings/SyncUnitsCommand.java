/*
 * Sends the SyncUnits setting with a caller-supplied unit-system code as its entire parameter
 * string. getUnits returns that same string, and code, description and mask come from
 * SettingCommand.
 */
package app.command.settings;

import android.support.annotation.NonNull;

import app.ble.api.model.UnitSystem;
import app.protocol.BaseCommand;
import app.protocol.command.SettingCommand;

public class SyncUnitsCommand extends BaseCommand {
    private String units = UnitSystem.Metric.code;

    /**
     * The argument always replaces the metric default set by the field initializer.
     */
    public SyncUnitsCommand(String units) {
        this.units = units;
    }

    @NonNull
    @Override
    public String getCode() {
        return SettingCommand.SyncUnits.code;
    }

    @Override
    public String getDesc() {
        return SettingCommand.SyncUnits.desc;
    }

    @Override
    public String getParams() {
        return this.units;
    }

    public String getUnits() {
        return units;
    }

    @Override
    public String getMask() {
        return SettingCommand.SyncUnits.mask;
    }
}
