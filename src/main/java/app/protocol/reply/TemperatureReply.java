/*
 * Reads a unit plus a height and weight from fields 3 to 5 of a six-field reply, rounding both to
 * whole metric numbers.
 */
package app.protocol.reply;

import app.ble.api.model.UnitSystem;
import app.protocol.Reply;

import com.cyrato.braletia.kit.UnitUtils;

public class TemperatureReply extends Reply {

    public String unit;
    public int height;
    public int weight;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);
        if (fields.length != 6) {
            return;
        }
        unit = fields[3];
        float height2 = Float.parseFloat(fields[4]);
        float weight2 = Float.parseFloat(fields[5]);
        // Imperial values are first converted with inchToCm and lbToKg; adding 0.5 before the cast
        // rounds, so 170.6 becomes 171.
        if (UnitSystem.fromCode(unit) == UnitSystem.Imperial) {
            height = (int) (UnitUtils.inchToCm(height2) + 0.5f);
            weight = (int) (UnitUtils.lbToKg(weight2) + 0.5f);
        } else {
            height = (int) (height2 + 0.5f);
            weight = (int) (weight2 + 0.5f);
        }
    }
}
