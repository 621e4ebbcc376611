/*
 * Plain holder of one public bssid string, null until a caller assigns it.
 */
package unnamed;

/**
 * An access point seen when a location was cached (com.tencent.a.b.c).
 */
public class WifiRecord {
    public String bssid;

    /** The byte only tells this constructor apart; its value is unused. */
    public WifiRecord(byte unused) {
    }
}
