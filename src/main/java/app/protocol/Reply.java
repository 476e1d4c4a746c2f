/*
 * Holds one reply from the device, with header values set from outside. parseAs makes a generic
 * reply into a subclass by creating it reflectively and copying every header value and the fields
 * array into it. It then lets the subclass's parseFields fill its own members.
 */
package app.protocol;

import lib.util.log.Logger;

/**
 * 通讯返回的数据包
 */
public class Reply implements Parsable {

    public String source;
    public int sequence;
    public int status;
    public String type;
    public String[] fields;
    public String payload;

    protected void parseFields(String[] fields) {
        this.fields = fields;
    }

    private <R extends Reply> R copyInto(R reply) {
        reply.source = source;
        reply.sequence = sequence;
        reply.status = status;
        reply.type = type;
        reply.payload = payload;
        reply.fields = fields;
        try {
            reply.parseFields(fields);
        } catch (Exception e) {
            Logger.error(this, "reply data parse exception.");
        }
        return reply;
    }

    public <R extends Reply> R parseAs(Class<R> mClass) {
        R reply = null;
        try {
            reply = mClass.newInstance();
            if (reply == null) {
                Logger.warn(this, "Reply instance:\t" + mClass.getName() + "\twrap failed");
            } else {
                copyInto(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reply;
    }
}
