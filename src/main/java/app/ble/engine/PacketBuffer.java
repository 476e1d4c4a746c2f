/*
 * Collects received text chunks in a StringBuffer sized 32768 and parses complete frames out of
 * it. isReplyFor appends a chunk at writePos and reports whether the unread range holds both "$"
 * and "#". getReply parses one frame from readPos with FrameParser and moves readPos past it. Both
 * methods are synchronized on the instance.
 */
package app.ble.engine;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.common.ReadCursor;
import app.protocol.Reply;

import lib.util.log.Logger;

class PacketBuffer {
    private StringBuffer buffer;
    /**
     * Characters from readPos up to writePos are unread; anything stored beyond writePos is cut
     * off by the next append.
     */
    private int readPos;
    private int writePos;
    
    
    public static PacketBuffer create() {
        return new PacketBuffer();
    }
    
    PacketBuffer() {
        this.buffer = new StringBuffer(32768);
        this.readPos = 0;
        this.writePos = 0;
    }

    /**
     * Discards unread data by resetting both positions; the characters stay in the buffer until
     * the next append truncates them.
     */
    public void clearReply() {
        this.readPos = 0;
        this.writePos = 0;
    }

    @SuppressLint("DefaultLocale")
    public synchronized Reply getReply() {
        String signal = "";
        
        try {
            if (this.readPos >= this.writePos)
                return null;
            
            // Without a "#" the frame is treated as incomplete and left unread for a later call.
            if (!this.buffer.substring(this.readPos, this.writePos).contains("#"))
                return null;
            
            signal = this.buffer.substring(this.readPos, this.writePos);

            ReadCursor cursor = new ReadCursor(this.readPos);

            String thisPrefix = FrameParser.readPrefix(this.buffer, cursor);
            if (!"$LHBT".equals(thisPrefix)) {
                Logger.error(this, "Protocol prefix not match: " + signal);
                // A wrong prefix discards everything unread, not just this frame.
                this.readPos = writePos;
                return null;
            }

            // type and sub type are skipped
            FrameParser.readType(this.buffer, cursor);
            FrameParser.readType(this.buffer, cursor);

            int thisCount = FrameParser.readCount(this.buffer, cursor);

            int thisLen = FrameParser.readLength(this.buffer, cursor);
            // The data is taken to run up to the last character before writePos, which is left for
            // the terminator. For example, with writePos 40 and the cursor at 30, recalculate is
            // 9. This value replaces the declared length whenever the two differ.
            int recalculate = this.writePos - 1 - cursor.value;
            if (recalculate != thisLen) {
                Logger.warn(this, String.format("Data.s wrong with original resp, recalculate %1$d -> %2$d.", thisLen, recalculate));
                thisLen = recalculate;
            }
            
            String thisData = FrameParser.readData(this.buffer, cursor, thisLen);

            // The frame text includes one character past the data, the terminator, and readPos
            // moves beyond it.
            signal = this.buffer.substring(this.readPos, cursor.value + 1);
            Logger.debug(this, "parse[" + this.readPos + "-" + cursor.value + "]signal:" + signal);
            
            this.readPos = cursor.value + 1;
            Reply cross = new Reply();
            cross.source = signal;
            cross.sequence = thisCount;
            // status holds the data length, not a result code.
            cross.status = thisLen;
            cross.payload = thisData;

            if (!TextUtils.isEmpty(cross.payload)) {
                // The payload is split on commas, and its first field becomes the reply type.
                cross.fields = thisData.split(",");
                cross.type = cross.fields[0];
            }
            
            return cross;
        } catch (Exception except) {
            // readPos is unchanged on an exception, for example a NumberFormatException from the
            // count or length, so the same characters are parsed again on the next call.
            Logger.error(this, String.format("%1$s -> parse exception: \n%2$s", signal, except.getMessage()));
            return null;
        }
    }




    public synchronized boolean isReplyFor(String chunk) {
        if (TextUtils.isEmpty(chunk) || chunk.equalsIgnoreCase("NULL"))
            return false;
        
        int fragLen = chunk.length();
        // Compacts when the append would pass 32768 by deleting the consumed characters and
        // shifting both positions. For example, readPos 30000, writePos 32000 and a chunk of 1000
        // leave writePos 2000 and readPos 0.
        if (this.writePos + fragLen > 32768) {
            this.buffer.delete(0, this.readPos);
            this.writePos -= this.readPos;
            this.readPos = 0;
        }
        
        // A chunk holding a frame marker that already appears in the unread data is dropped and
        // reported as no frame.
        if (this.buffer.substring(this.readPos, this.writePos).contains(chunk) && (chunk.contains("$") || chunk.contains("#"))) {
            Logger.warn(this, String.format("Redundant piece:%1$s", chunk));
            return false;
        }
        
        // Truncating to writePos first makes the insert an append, and removes any characters left
        // past writePos.
        this.buffer.setLength(this.writePos);
        this.buffer.insert(this.writePos, chunk);
        this.writePos += fragLen;
        
        String thisCross = this.buffer.substring(this.readPos, this.writePos);
        // true only means both markers are present somewhere in the unread range; their order is
        // not checked, and getReply does the real parse.
        return (thisCross.contains("$") && thisCross.contains("#"));
    }
}
