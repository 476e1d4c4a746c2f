/*
 * Sets success only when exactly three fields arrive and the second and third read PS and RET.
 */
package app.protocol.reply;

import app.protocol.Reply;

public class ResultReply extends Reply {

    public boolean success;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);

        success = fields != null && fields.length == 3 && fields[1].equals("PS") && fields[2].equals("RET");
    }
}
