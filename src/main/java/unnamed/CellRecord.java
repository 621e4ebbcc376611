/*
 * Plain holder of four public int cell fields, each 0 until a caller assigns it.
 */
package unnamed;

/**
 * The cell a location was cached for (com.tencent.a.b.c).
 */
public class CellRecord {
    public int mcc;
    public int mnc;
    public int lac;
    public int cid;

    /** The byte only tells this constructor apart; its value is unused. */
    public CellRecord(byte unused) {
    }
}
