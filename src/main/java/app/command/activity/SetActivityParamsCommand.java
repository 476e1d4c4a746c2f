/*
 * Builds the SetActivityParams watch command from a caller-given level plus DataPool's height and
 * weight, serialized as its parameter string. Code, description and mask come from WatchCommand.
 */
package app.command.activity;

import android.support.annotation.NonNull;

import com.cyrato.braletia.core.DataPool;

import app.protocol.BaseCommand;
import app.protocol.command.WatchCommand;

public class SetActivityParamsCommand extends BaseCommand {
    private int level;
    private int height;
    private int weight;

    /**
     * Height and weight are read from DataPool once, here, so later DataPool changes do not reach
     * a command that is already built.
     */
    public SetActivityParamsCommand(int level) {
        this.level = level;
        this.height = DataPool.height();
        this.weight = DataPool.weight();
    }

    @NonNull
    @Override
    public String getCode() {
        return WatchCommand.SetActivityParams.code;
    }

    @Override
    public String getDesc() {
        return WatchCommand.SetActivityParams.desc;
    }

    @Override
    public String getParams() {
        // Joins the values with pipes; for example, level 2, height 170 and weight 65 give
        // 2|170|65.
        StringBuilder params = new StringBuilder();
        params.append(level)
                .append("|")
                .append(this.height)
                .append("|")
                .append(this.weight);
        return params.toString();
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getMask() {
        return WatchCommand.SetActivityParams.mask;
    }
}
