/*
 * Collects text fragments of device replies in one growing buffer and cuts frames out of it.
 * insert appends a fragment at mTailPtr and returns true once the unparsed text holds both '$' and
 * '#'. parse then reads one frame at mHeadPtr through ReplyReader and moves mHeadPtr past it. Text
 * before mHeadPtr has been consumed; it is compacted away when an insert would pass BUFFER_SIZE.
 */
package com.braletia.itouch;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.braletia.bluetooth.kit.IntOffset;
import com.braletia.itouch.protocol.Reply;

import hx.kit.log.Log4Android;

class ReplyParser {
	private static final int MIN_LENGTH = 30;

	public static ReplyParser create() {
		return new ReplyParser();
	}

	private static final int BUFFER_SIZE = 32768;
	// A large continuous memory section, for temporary storage of these
	// fragments.
	private StringBuffer mBuffer = new StringBuffer(BUFFER_SIZE);
	/**
	 * mHeadPtr to mTailPtr is the unparsed region, and in this class mTailPtr always equals the
	 * buffer length.
	 */
	private int mHeadPtr = 0;
	private int mTailPtr = 0;

	public synchronized boolean insert(String piece) {
		if (TextUtils.isEmpty(piece) || piece.equalsIgnoreCase("NULL")) {
			return false;
		}
		int pieceLen = piece.length();
		// Example of compaction: with head 30000, tail 32000 and a 1000-char piece, 33000 exceeds
		// 32768. The 2000 unparsed chars move to the start, and tail becomes 2000 and head 0.
		// BUFFER_SIZE is not a hard cap, because the StringBuffer grows if the unparsed text is
		// larger.
		if (mTailPtr + pieceLen > BUFFER_SIZE) {
			mBuffer.replace(0, mBuffer.length(), mBuffer.substring(mHeadPtr, mTailPtr));
			mTailPtr -= mHeadPtr;
			mHeadPtr = 0;
		}

		// Avoid redundant insert
		String tmp = mBuffer.substring(mHeadPtr, mTailPtr);
		// Only pieces containing '$' or '#' are dropped as duplicates, and only when the same text
		// already sits in the unparsed region. Plain pieces are accepted even if repeated.
		if (tmp.contains(piece)
				&& (piece.contains("$") || piece.contains("#"))) {
			Log4Android.w(this,
					String.format(
							"Redundant piece, ignore this piece.(%1$s  %2$s)",
							tmp, piece));
			return false;
		}

		mBuffer.insert(mTailPtr, piece);
		Log4Android.v(this, "Insert buffer:" + piece);
		mTailPtr += pieceLen;

		tmp = mBuffer.substring(mHeadPtr, mTailPtr);
		boolean result = false;
		// true means only that both markers occur somewhere in the unparsed text; their order is
		// not checked.
		if (tmp.contains("$") && tmp.contains("#")) {
			result = true;
		}
		return result;
	}

	@SuppressLint("DefaultLocale")
	public synchronized Reply parse() {
		String tmp = "";
		try {
			// The head pointer stays put on these early returns, so parse can be called again
			// after more inserts.
			if (mHeadPtr >= mTailPtr) {
				return null;
			}
			tmp = mBuffer.substring(mHeadPtr, mTailPtr);
			if (!tmp.contains("#")) {
				return null;
			}
			tmp = mBuffer.substring(mHeadPtr, mTailPtr);

			IntOffset intOffset = new IntOffset(mHeadPtr);

			String prefix = "";
			int dataType = -1;
			int dataLen = -1;
			String data = "";

			prefix = ReplyReader.readPrefix(mBuffer, intOffset);
			if (!"$LHBT".equals(prefix)) {
				Log4Android.e(this, "Protocol prefix not match: " + tmp);
				// A wrong prefix discards all unparsed text.
				mHeadPtr = mTailPtr;
				return null;
			}
			// Sender and receiver ids
			ReplyReader.readId(mBuffer, intOffset);
			ReplyReader.readId(mBuffer, intOffset);

			dataType = ReplyReader.readDataType(mBuffer, intOffset);
			dataLen = ReplyReader.readDataLen(mBuffer, intOffset);
			// The declared length is replaced by everything up to, but not including, the last
			// buffered char. For example, with tail 40 and idx 25 the length becomes 14, so the
			// whole unparsed remainder is taken as one frame.
			int recalculateLen = mTailPtr - 1 - intOffset.idx;
			if (recalculateLen != dataLen) {
				Log4Android
						.w(this,
								String.format(
										"Data.s wrong with original resp, recalculate %1$d -> %2$d.",
										dataLen, recalculateLen));
				dataLen = recalculateLen;
			}
			data = ReplyReader.readData(mBuffer, intOffset, dataLen);

			// The frame spans from head through idx inclusive, and head then moves just past it.
			String perfectSignal = mBuffer.substring(mHeadPtr, intOffset.idx + 1);
			Log4Android.v(this, "parse[" + mHeadPtr + "-" + intOffset.idx + "]signal:"
					+ perfectSignal);

			mHeadPtr = intOffset.idx + 1;

			Reply reply = new Reply();
			reply.original = perfectSignal;
			reply.dataType = dataType;
			reply.dataLen = dataLen;
			reply.dataStr = data;
			if (!TextUtils.isEmpty(data)) {
				// The first comma-separated item is the protocol version. When data is empty,
				// datas and protocolVersion stay unset.
				reply.datas = data.split(",");
				reply.protocolVersion = reply.datas[0];
			}

			return reply;
		} catch (Exception e) {
			Log4Android.e(this, String.format(
					"%1$s -> parse exception: \n%2$s", tmp, e.getMessage()));
			// Skip the frame up to and including its '#'.
			int end = mBuffer.indexOf("#", mHeadPtr);
			// On an exception, head skips past the first '#' in the unparsed text, or to the tail
			// if there is none.
			mHeadPtr = (end >= 0 && end < mTailPtr) ? end + 1 : mTailPtr;
		}
		return null;
	}

	/**
	 * Discards all data: empties the buffer and resets both pointers.
	 */
	public synchronized void refresh() {
		mBuffer.setLength(0);
		mHeadPtr = 0;
		mTailPtr = 0;
	}

}
