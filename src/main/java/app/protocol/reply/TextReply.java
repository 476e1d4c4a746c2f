/*
 * Keeps the fourth field as text only when the reply has exactly four fields; otherwise text stays
 * null.
 */
package app.protocol.reply;

import app.protocol.Reply;

public class TextReply extends Reply {

    public String text;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);
        if (fields == null || fields.length != 4) {
            return;
        }
        text = fields[3];
    }
}
