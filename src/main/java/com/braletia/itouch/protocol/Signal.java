/*
 * Base for outgoing commands. getSignal rebuilds the text frame from the subclass's instruction,
 * its optional data and its data type code, then returns it.
 */
package com.braletia.itouch.protocol;

import android.text.TextUtils;

import com.braletia.bluetooth.model.ISignal;
import com.braletia.itouch.define.DataType;

public abstract class Signal implements ISignal {
	protected String signalSource;
	
	@Override
	public String getSignal() {
		generateSignal();
		
		return signalSource;
	}
	
	/**
	 * Returns the frame from the last getSignal call, or null if getSignal has not run yet.
	 */
	public String getSignalSource() {
		return signalSource;
	}
	
	/**
	 * The length token counts characters of the instruction plus data. For example, instruction
	 * ABC with no data gives "$LHBT TJD_APP TJD_Dev 0 3 ABC#", and data "1" would give length 5
	 * for "ABC,1".
	 */
	protected void generateSignal() {
		String d = getData();
		String i= getInstruct();
		String data;
		
		if(TextUtils.isEmpty(d))
			data = i;
		else
			data = i + "," + d;
		
		signalSource = "$LHBT"
			+ " " + "TJD_APP"
			+ " " + "TJD_Dev"
			+ " " + getDataType().code
			+ " " + data.length()
			+ " " + data
			+ "#";
	}
	
	protected DataType getDataType() {
		return DataType.Number;
	}
	
	public String getData() {
		return null;
	}
}
