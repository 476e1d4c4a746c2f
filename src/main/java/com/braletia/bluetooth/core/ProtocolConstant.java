/*
 * Tokens for the text protocol: frame prefixes and suffixes, key and data separators, app and
 * device identifiers for two protocol versions, and command names.
 */
package com.braletia.bluetooth.core;

public interface ProtocolConstant {
    String PlaceHolder = " ";
    String Prefix = "$LHBT";
    String Suffix = "#";

    String _Prefix = "$";
    char _Suffix = '#';
    String KeySeparator = ",";
    String DataSeparator = "|";

    String AppId = "TJD_APP";
    String DevId = "TJD_Dev";

    String AppId_V1 = "A";
    String DevId_V1 = "D";

    String ProtocolVersion0 = "X0";
    String ProtocolVersion1 = "X1";

    String ProcessSet = "PS";
    String Return = "RET";
}
