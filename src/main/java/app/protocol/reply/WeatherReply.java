/*
 * Sets success only for exactly three fields whose second and third read WEATHER and OK.
 */
package app.protocol.reply;

import app.protocol.Reply;

public class WeatherReply extends Reply {

    public boolean success;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);

        success = fields != null && fields.length == 3 && fields[1].equals("WEATHER") && fields[2].equals("OK");
    }
}
