/*
 * Static readers that pull the fields of one text frame out of a StringBuffer. Each reader
 * advances a shared ReadCursor, so PacketBuffer can call them in order: prefix, type, sub type,
 * count, length, data. read and peek return null, and read leaves the cursor unmoved, when fewer
 * characters remain than requested.
 */
package app.ble.engine;

import android.text.TextUtils;

import app.common.ReadCursor;

/**
 * cursor.value is the read cursor. Each field except the data is followed by one separator
 * character, which is consumed but not returned.
 */
class FrameParser {

    public static int readLength(StringBuffer crossBuffer, ReadCursor cursor) {
        int lenOffset;

        // The width of the length field is found by looking for a space 1 to 4 characters ahead.
        // For example, "12 abc" has its space at offset 2, so 3 characters are read, giving 12,
        // and the cursor moves 3. With no space at those offsets, one character is read and
        // stripped, leaving "", which Integer.parseInt rejects with NumberFormatException.
        if (crossBuffer.charAt(cursor.value + 1) == ' ') {
            lenOffset = 1;
        } else if (crossBuffer.charAt(cursor.value + 2) == ' ') {
            lenOffset = 2;
        } else if (crossBuffer.charAt(cursor.value + 3) == ' ') {
            lenOffset = 3;
        } else if (crossBuffer.charAt(cursor.value + 4) == ' ') {
            lenOffset = 4;
        } else {
            lenOffset = 0;
        }

        int len = Integer.parseInt(read(crossBuffer, cursor,  lenOffset + 1));

        return len;
    }

    private static String peek(StringBuffer crossBuffer, ReadCursor cursor, int readLen) {
        int len = readLen;

        // A request that runs past the end is cut at the buffer length, so temp comes out shorter
        // than readLen and the check below yields null.
        if (cursor.value + readLen > crossBuffer.length()) {
            len = crossBuffer.length();
        } else {
            len = cursor.value + readLen;
        }

        String temp = crossBuffer.substring(cursor.value, len);
        String value = temp;

        if ((!TextUtils.isEmpty(temp)) && temp.length() == readLen) {
            // The last character of the field is its separator and is dropped.
            value = temp.substring(0, temp.length() - 1);
        } else {
            value = null;
        }

        return value;
    }

    private static String read(StringBuffer crossBuffer, ReadCursor cursor, int readLen) {
        int len = readLen;

        if (cursor.value + readLen > crossBuffer.length()) {
            len = crossBuffer.length();
        } else {
            len = cursor.value + readLen;
        }

        String temp = crossBuffer.substring(cursor.value, len);

        String value = temp;

        if ((!TextUtils.isEmpty(temp)) && temp.length() == readLen) {
            // The cursor moves only after a full-width read.
            cursor.value = len;
            value = temp.substring(0, temp.length() - 1);
        } else {
            value = null;
        }

        return value;
    }


    public static String readPrefix(StringBuffer crossBuffer, ReadCursor cursor) {
        // Six characters: a five-character prefix plus its separator.
        return read(crossBuffer, cursor, 6);
    }

    public static int readCount(StringBuffer crossBuffer, ReadCursor cursor) {
        // Two characters: a single digit plus its separator. A short read gives null, which makes
        // parseInt throw.
        String temp = read(crossBuffer, cursor, 2);

        return Integer.parseInt(temp);
    }

    public static String readData(StringBuffer crossBuffer, ReadCursor cursor, int len) {
        int nEnd = cursor.value + len;

        // No separator is stripped here, and there is no bounds clamp: a len past the end makes
        // substring throw, and len 0 returns null.
        String temp = crossBuffer.substring(cursor.value, cursor.value + len);
        String value = temp;

        if ((!TextUtils.isEmpty(temp)) && temp.length() == len) {
            cursor.value = nEnd;
            value = temp.substring(0, temp.length());
        } else {
            value = null;
        }
        return value;
    }


    public static String readType(StringBuffer crossBuffer, ReadCursor cursor) {
        // The first attempt takes a 7-character tag plus separator and consumes 8 only for TJD_APP
        // or TJD_Dev. Otherwise it tries a 1-character tag A or D, consuming 2. If neither
        // matches, the cursor stays put and the 1-character peek, or null, is returned.
        String thisType = peek(crossBuffer, cursor, 8);

        if (TextUtils.equals(thisType, "TJD_APP") || TextUtils.equals(thisType, "TJD_Dev")) {
            cursor.value += 8;
        } else {
            thisType = peek(crossBuffer, cursor, 2);
            if (TextUtils.equals(thisType, "A") || TextUtils.equals(thisType, "D")) {
                cursor.value += 2;
            }
        }
        return thisType;
    }
}
