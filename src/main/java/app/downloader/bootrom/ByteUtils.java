/*
 * Converts between byte arrays and int or short values in big- or little-endian order, and formats
 * bytes as hex strings. Each byte is masked with 255 before shifting so a negative byte does not
 * sign-extend into the higher bits.
 */
package app.downloader.bootrom;

class ByteUtils {
    /**
     * Reads 2 or 4 bytes big-endian; any other length returns 0. Example: {0x01, 0x02} gives
     * 0x0102, which is 258.
     */
    public static int bytesToInt(byte[] bytes) {
        int value0 = 0;
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        if (bytes.length == 2) {
            value1 = (bytes[0] & 255) << 8;
            value0 = bytes[1] & 255;
        } else if (bytes.length == 4) {
            value3 = (bytes[0] & 255) << 24;
            value2 = (bytes[1] & 255) << 16;
            value1 = (bytes[2] & 255) << 8;
            value0 = bytes[3] & 255;
        }
        return (value3 | value2) | (value1 | value0);
    }

    /**
     * When order is true the bytes are read big-endian, and when it is false they are read
     * little-endian. For {0x12, 0x34} with order false, the bytes land in byte2 and byte3, so the
     * result is 0x34120000.
     */
    public static int bytesToIntOrdered(byte[] b, boolean order) {
        int byte0 = 0;
        int byte1 = 0;
        int byte2 = 0;
        int byte3 = 0;
        // a two-byte array fills the two low positions of the four-byte layout
        if (b.length == 2) {
            byte2 = b[0] & 255;
            byte3 = b[1] & 255;
        } else if (b.length == 4) {
            byte0 = b[0] & 255;
            byte1 = b[1] & 255;
            byte2 = b[2] & 255;
            byte3 = b[3] & 255;
        }
        if (order) {
            return (byte0 << 24) | (byte1 << 16) | (byte2 << 8) | byte3;
        }
        return (byte3 << 24) | (byte2 << 16) | (byte1 << 8) | byte0;
    }

    /**
     * Writes only the low 32 bits of x, big-endian, and drops any higher bits. Example: 0x01020304
     * gives {1, 2, 3, 4}.
     */
    public static byte[] longToBytes(long x) {
        byte[] b = new byte[4];
        for (int i = b.length - 1; i >= 0; i--) {
            b[i] = Long.valueOf(255 & x).byteValue();
            x >>= 8;
        }
        return b;
    }

    /**
     * The array is big-endian, so the low byte goes to index 1. The int copy sign-fills when
     * shifted, and the 255 mask strips those fill bits from each byte.
     */
    public static byte[] shortToBytes(short nVal) {
        byte[] b = new byte[2];
        int i = b.length - 1;
        int nVal2 = nVal;
        while (i >= 0) {
            b[i] = Integer.valueOf(nVal2 & 255).byteValue();
            i--;
            nVal2 >>= 8;
        }
        return b;
    }

    /**
     * Big-endian; only b[0] and b[1] are read, so b must hold at least two bytes.
     */
    public static short bytesToShort(byte[] b) {
        return (short) ((((short) (b[0] & 255)) << 8) | ((short) (b[1] & 255)));
    }

    /**
     * When order is true, b[0] is the high byte; when it is false, b[1] is. For example, {0x01,
     * 0x02} gives 0x0102 or 0x0201.
     */
    public static short bytesToShortOrdered(byte[] b, boolean order) {
        short value0 = (short) (b[0] & 255);
        short value1 = (short) (b[1] & 255);
        if (order) {
            value0 = (short) (value0 << 8);
        } else {
            value1 = (short) (value1 << 8);
        }
        return (short) (value1 | value0);
    }

    /**
     * Returns null for null or empty input. Otherwise it returns "0x" followed by two lowercase
     * hex digits per byte, so {0x0A, 0xFF} gives "0x0aff".
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        sb.append("0x");
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                String hex = Integer.toHexString(data[i] & 255);
                // Pads values below 16 so that every byte takes exactly two characters.
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * When order is true the output matches toHexString. When it is false, the bytes are written
     * from last to first with a space before each, so {0x0A, 0xFF} gives "0x ff 0a".
     */
    public static String toHexStringOrdered(byte[] data, boolean order) {
        StringBuilder sb = new StringBuilder();
        sb.append("0x");
        if (data == null || data.length <= 0) {
            return null;
        }
        String hex;
        if (order) {
            for (int i = 0; i < data.length; i++) {
                hex = Integer.toHexString(data[i] & 255);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
        } else {
            for (int i2 = data.length - 1; i2 >= 0; i2--) {
                hex = Integer.toHexString(data[i2] & 255);
                sb.append(" ");
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
