/*
 * Holds one named value that is an int, a string kept as bytes, or a byte array, tagged with a
 * type code. It can be built directly, from a Bundle extra, or from a stream, and is written back
 * with writeTo or copied into an Intent with addToIntent. The type code decides which field holds
 * the value and which branch each of these methods takes.
 */
package com.renbevex.app;

import android.content.Intent;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class EventVariable {

    private String name;
    private int intValue;
    private byte[] bytes;

    private final static int VARIABLE_TYPE_STRING = 2;
    private final static int VARIABLE_TYPE_BYTEARRAY = 3;
    private final static int VARIABLE_TYPE_INT = 1;

    /**
     * Type code; 1 keeps the value in intValue, 2 and 3 keep it in bytes.
     */
    private int type = VARIABLE_TYPE_INT;

    public EventVariable(String name, int intValue) {
        this.name = name;
        this.intValue = intValue;
        this.type = VARIABLE_TYPE_INT;
    }

    public EventVariable(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
        this.type = VARIABLE_TYPE_BYTEARRAY;
    }

    public EventVariable(String name, String value) {
        // Delegates to the byte-array constructor, which sets the byte-array type, then overwrites
        // it with the string type; a null value leaves bytes null.
        this(name, value != null ? value.getBytes() : (byte[])null);
        this.type = VARIABLE_TYPE_STRING;
    }

    public EventVariable(DataInputStream reader) throws IOException {

        // Stream order matches writeTo: name bytes, then the type code, then the value.
        this.name = new String(EventMessage.readBytes(reader));

        this.type = reader.readInt();

        switch (type) {
        case VARIABLE_TYPE_STRING:
        case VARIABLE_TYPE_BYTEARRAY:
            this.bytes = EventMessage.readBytes(reader);
            break;

        case VARIABLE_TYPE_INT:
        // Type code 4 is accepted here and read like an int.
        case 4:
            this.intValue = reader.readInt();
            break;

        default:
            throw new IOException("Invalid type " + this.type
                    + " received, when reading an event variable");
        }
    }

    /**
     * Create an event variable by extracting it from a bundle.
     *
     * @param name <code>String</code> The name of the Extra data
     * @param bundle <code>Bundle</code> The bundle from which the variable
     *            shall be extracted.
     */
    public EventVariable(String name, Bundle bundle) {
        Object extra = bundle.get(name);

        this.name = name;

        // Strings are stored as their default-charset bytes; any extra that is neither a String
        // nor a byte array is cast to Integer.
        if (extra instanceof java.lang.String) {
            this.type = VARIABLE_TYPE_STRING;
            this.bytes = ((String)extra).getBytes();
        } else if (extra instanceof byte[]) {
            this.type = VARIABLE_TYPE_BYTEARRAY;
            this.bytes = (byte[]) extra;
        } else {
            this.type = VARIABLE_TYPE_INT;
            Integer i = (Integer) extra;
            this.intValue = i;
        }
    }

    public void addToIntent(Intent notificationIntent) {
        switch (type) {
        case VARIABLE_TYPE_INT:
            notificationIntent.putExtra(name, intValue);
            break;
        case VARIABLE_TYPE_BYTEARRAY:
        	notificationIntent.putExtra(name, bytes);
        	break;
        default:
        	// The string type and any other type land here; null bytes become an empty string
        	// extra.
        	notificationIntent.putExtra(name, bytes != null ? new String(bytes) : "");
            break;
        }
    }

    public String getName() {
        return this.name;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getIntValue() {
        return this.intValue;
    }

    @Override
    public int hashCode() {
        // Only name and type are hashed, so variables that are equal under equals always share a
        // hash whatever their value.
        return 31 * (name != null ? name.hashCode() : 0) + type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EventVariable)) {
            return super.equals(other);
        }

        EventVariable variable = (EventVariable) other;

        if (!variable.name.equals(this.name) || (variable.type != this.type)) {
            return false;
        }

        switch (this.type) {
        case VARIABLE_TYPE_INT:
            return variable.intValue == this.intValue;

        case VARIABLE_TYPE_STRING:
        case VARIABLE_TYPE_BYTEARRAY:
            // Two null arrays count as equal, while one null against a non-null array counts as
            // unequal.
            if (variable.bytes == null && this.bytes == null) {
                return true;
            }
            if ((variable.bytes == null) || (this.bytes == null)) {
                return false;
            }
            return Arrays.equals(variable.bytes, this.bytes);

        default:
            return false;
        }
    }

    public void writeTo(DataOutputStream dataOutputStream) throws IOException
    {
        // The prefix counts the bytes written next.
        byte[] nameBytes = name.getBytes();
        // For an int variable named "id" this writes 2, the two name bytes, 1, then the value: 14
        // bytes in all.
        dataOutputStream.writeInt(nameBytes.length);
        dataOutputStream.write(nameBytes);
        dataOutputStream.writeInt(type);

        switch (type) {
        case VARIABLE_TYPE_INT:
            dataOutputStream.writeInt(intValue);
            break;
        case VARIABLE_TYPE_STRING:
        case VARIABLE_TYPE_BYTEARRAY:
            // Null and empty both write length 0, so the two cannot be told apart on reading.
            if (bytes == null || (bytes.length == 0)) {
                dataOutputStream.writeInt(0);
            } else {
                dataOutputStream.writeInt(bytes.length);
                dataOutputStream.write(bytes);
            }
            break;
        default:
            break;
        }
    }
}
