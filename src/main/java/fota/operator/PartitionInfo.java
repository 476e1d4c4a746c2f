package fota.operator;

/**
 * The watch's firmware record: its version and release note, the module and platform, and the
 * customer values that the FOTA server asks for (brand, domain, download key, device id, pin code),
 * and whether the watch's battery is too low for an update.
 */
public class PartitionInfo {
    public String version;
    public String releaseNote;
    public String module;
    public String platform;
    public String brand;
    public String domain;
    public String downloadKey;
    public String deviceId;
    public String pinCode;
    public boolean featurePhoneLowPower;

    /**
     * Takes the "name=value" pairs, separated by ';', that the watch sends after the tag, each name
     * a field name ("version=1.2;module=W1"). Other names are skipped. Returns whether any pair set
     * a field.
     */
    boolean read(String pairs) {
        boolean read = false;
        for (String pair : pairs.split(";")) {
            int equals = pair.indexOf('=');
            if (equals < 0) {
                continue;
            }
            String value = pair.substring(equals + 1).trim();
            switch (pair.substring(0, equals).trim()) {
                case "version": version = value; break;
                case "releaseNote": releaseNote = value; break;
                case "module": module = value; break;
                case "platform": platform = value; break;
                case "brand": brand = value; break;
                case "domain": domain = value; break;
                case "downloadKey": downloadKey = value; break;
                case "deviceId": deviceId = value; break;
                case "pinCode": pinCode = value; break;
                case "featurePhoneLowPower": featurePhoneLowPower = "1".equals(value) || "true".equals(value); break;
                default: continue;
            }
            read = true;
        }
        return read;
    }
}
