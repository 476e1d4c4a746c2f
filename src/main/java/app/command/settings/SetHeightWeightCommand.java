/*
 * Carries a height, a weight and a unit-system code to the device as the SetHeightWeight setting,
 * serializing them comma-separated. Code, description and mask come from SettingCommand.
 */
package app.command.settings;

import android.support.annotation.NonNull;

import app.ble.api.model.UnitSystem;
import app.protocol.BaseCommand;
import app.protocol.command.SettingCommand;

public class SetHeightWeightCommand extends BaseCommand {
    private int height;
    private int weight;
    private String units;

    /**
     * Without a units argument, the command defaults to the metric unit system's code.
     */
    public SetHeightWeightCommand(int height, int weight) {
        this(height, weight, UnitSystem.Metric.code);
    }

    public SetHeightWeightCommand(int height, int weight, String units) {
        this.height = height;
        this.weight = weight;
        this.units = units;
    }

    @NonNull
    @Override
    public String getCode() {
        return SettingCommand.SetHeightWeight.code;
    }

    @Override
    public String getDesc() {
        return SettingCommand.SetHeightWeight.desc;
    }

    @Override
    public String getParams() {
        // Values join with commas in a fixed order; for example, 170, 65 and the metric code give
        // 170,65 followed by that code.
        StringBuilder params = new StringBuilder();
        params.append(this.height)
                .append(",")
                .append(this.weight)
                .append(",")
                .append(this.units);
        return params.toString();
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String getMask() {
        return SettingCommand.SetHeightWeight.mask;
    }

    public int getWeight() {
        return weight;
    }
}
