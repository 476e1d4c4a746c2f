package app.protocol.reply;

import app.ble.api.model.DeviceModel;
import app.protocol.Reply;

public class ModeReply extends Reply {
    private DeviceModel mode;
    private String info;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);
        // Needs at least six fields, even though only indices 3 and 4 are read.
        if (fields == null || fields.length <= 5) {
            return;
        }
        mode = DeviceModel.fromCode(fields[3]);
        info = fields[4];
    }
}
