package com.renbevex.app;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One event for the EventProcessor, which hands it to the EventHandler. Its stream form is read
 * field by field; a byte field is an int length followed by that many bytes, as
 * EventVariable.writeTo writes it.
 */
public class EventMessage {
    static byte[] readBytes(DataInputStream reader) throws IOException {
        byte[] bytes = new byte[reader.readInt()];
        reader.readFully(bytes);
        return bytes;
    }
}
