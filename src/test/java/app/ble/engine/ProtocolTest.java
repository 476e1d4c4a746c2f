package app.ble.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.command.settings.SetHeightWeightCommand;
import app.protocol.Reply;
import app.protocol.reply.ThreeValueReply;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolTest {

    @Test
    public void commandFrameCarriesLengthAndParams() {
        assertEquals("$LHBT TJD_APP TJD_Dev 0 23 X1,PRSET,HW_UT,170,65,0#",
                new SetHeightWeightCommand(170, 65).encode());
    }

    @Test
    public void replySplitIntoChunksIsParsedOnceComplete() {
        PacketBuffer buffer = new PacketBuffer();
        assertFalse(buffer.isReplyFor("$LHBT TJD_Dev TJD_APP 0 18 X0,"));
        assertTrue(buffer.isReplyFor("PS,GET,8000|170|65#"));
        Reply reply = buffer.getReply();
        assertEquals("X0,PS,GET,8000|170|65", reply.payload);
        assertEquals("X0", reply.type);
        assertEquals(8000, reply.parseAs(ThreeValueReply.class).firstValue);
        assertNull(buffer.getReply());
    }

    @Test
    public void wrongPrefixDiscardsTheUnreadText() {
        PacketBuffer buffer = new PacketBuffer();
        assertTrue(buffer.isReplyFor("$XXXX TJD_Dev TJD_APP 0 7 X1,LINK#"));
        assertNull(buffer.getReply());
        assertTrue(buffer.isReplyFor("$LHBT D A 0 7 X1,LINK#"));
        assertEquals("X1,LINK", buffer.getReply().payload);
    }
}
