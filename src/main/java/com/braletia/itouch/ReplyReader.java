/*
 * Reads the fields of a reply frame from a StringBuffer at a shared IntOffset cursor. ReplyParser
 * calls them in order: prefix, two ids, type, length and data. Except for the data field, each
 * read takes a fixed width that ends in one separator char, and that char is left out of the
 * returned value. read advances the cursor on success, while justRead only peeks.
 */
package com.braletia.itouch;

import android.text.TextUtils;

import com.braletia.bluetooth.kit.IntOffset;

class ReplyReader {

	/**
	 * Example: len 6 over "$LHBT" plus one more char returns "$LHBT" and moves idx by 6. If fewer
	 * than len chars remain, it returns null and leaves idx unchanged.
	 */
	private static String read(StringBuffer stringBuffer,
			IntOffset intOffset, int len) {
		int tail = intOffset.idx + len;
		if (tail > stringBuffer.length()) {
			tail = stringBuffer.length();
		}
		String str = stringBuffer.substring(intOffset.idx, tail);
		if (!TextUtils.isEmpty(str) && str.length() == len) {
			intOffset.idx += len;
			return str.substring(0, str.length() - 1);
		}
		return null;
	}

	private static String justRead(StringBuffer stringBuffer,
			IntOffset intOffset, int wantLen) {
		int tail = intOffset.idx + wantLen;
		if (tail > stringBuffer.length()) {
			tail = stringBuffer.length();
		}
		String str = stringBuffer.substring(intOffset.idx, tail);
		if (!TextUtils.isEmpty(str) && str.length() == wantLen) {
			return str.substring(0, str.length() - 1);
		}
		return null;
	}

	public static String readPrefix(StringBuffer stringBuffer,
			IntOffset intOffset) {
		return read(stringBuffer, intOffset, 6);
	}

	/**
	 * Tries an 8-char field, then a 2-char one. The cursor moves only if the value is one of the
	 * listed ids; otherwise the peeked 2-char value is returned and the cursor is left unchanged.
	 */
	public static String readId(StringBuffer stringBuffer,
			IntOffset intOffset) {
		String id = justRead(stringBuffer, intOffset, 8);
		if (TextUtils.equals(id, "TJD_APP") || TextUtils.equals(id, "TJD_Dev")) {
			intOffset.idx += 8;

		} else {
			id = justRead(stringBuffer, intOffset, 2);
			if (TextUtils.equals(id, "A") || TextUtils.equals(id, "D")) {
				intOffset.idx += 2;
			}
		}
		return id;
	}

	public static int readDataType(StringBuffer stringBuffer,
			IntOffset intOffset) {
		// Integer.parseInt throws on a null or non-numeric read, and ReplyParser's catch handles
		// that.
		return Integer.parseInt(read(stringBuffer, intOffset, 2));
	}

	public static int readDataLen(StringBuffer stringBuffer,
			IntOffset intOffset) {
		int gap = 0;
		// The width is the digits plus the first space found within the next four positions. For
		// example, "12 " gives gap 2 and reads 3 chars, returning 12.
		if (stringBuffer.charAt(intOffset.idx + 1) == ' ') {
			gap = 1;
		} else if (stringBuffer.charAt(intOffset.idx + 2) == ' ') {
			gap = 2;
		} else if (stringBuffer.charAt(intOffset.idx + 3) == ' ') {
			gap = 3;
		} else if (stringBuffer.charAt(intOffset.idx + 4) == ' ') {
			gap = 4;
		}
		return Integer.parseInt(read(stringBuffer, intOffset, 1 + gap));
	}

	public static String readData(StringBuffer stringBuffer,
			IntOffset intOffset, int len) {
		// Unlike read, this keeps every char. substring throws if idx + len runs past the buffer.
		String str = stringBuffer.substring(intOffset.idx, intOffset.idx + len);
		if (!TextUtils.isEmpty(str) && str.length() == len) {
			intOffset.idx += len;
			return str.substring(0, str.length());
		}
		return null;
	}

}
