/*
 * Reads three integers from the fourth field of a four-field reply, split on '|'; for example,
 * 10|20|30 gives 10, 20 and 30.
 */
package app.protocol.reply;

import app.protocol.Reply;

public class ThreeValueReply extends Reply {

    public int firstValue;
    public int secondValue;
    public int thirdValue;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);
        if (fields.length != 4) {
            return;
        }
        String[] threeVal = fields[3].split("\\|");
        firstValue = Integer.parseInt(threeVal[0]);
        secondValue = Integer.parseInt(threeVal[1]);
        thirdValue = Integer.parseInt(threeVal[2]);
    }
}
