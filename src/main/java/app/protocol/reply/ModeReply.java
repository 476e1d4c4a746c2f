package app.protocol.reply;

import app.ble.api.model.DeviceModel;
import app.protocol.Reply;

public class ModeReply extends Reply {
    private DeviceModel mode;
    private String info;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);
        // With fewer than five fields, mode and info stay unset.
        if (fields == null || fields.length < 5) {
            return;
        }
        mode = DeviceModel.fromCode(fields[3]);
        info = fields[4];
    }
}
