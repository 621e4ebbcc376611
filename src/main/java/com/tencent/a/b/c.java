/*
 * Caches one location string together with the cell tower and the Wi-Fi BSSIDs seen when it was
 * recorded. a(int, int, int, int, List) records a new snapshot and clears the location, so
 * a(String) has to follow it to attach the location. b(int, int, int, int, List) returns the
 * location only while it is fresh, its accuracy is under 5000, the cell is the same, and the
 * current scan overlaps the stored one. b() drops the location.
 */
package com.tencent.a.b;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.CellRecord;
import unnamed.WifiRecord;

/**
 * Process-wide cache holding one location string plus the cell and Wi-Fi snapshot and its time.
 */
public final class c {
   private static c instance;
   private String cachedLocation;
   private long snapshotTime = 0L;
   private List<CellRecord> cells = new ArrayList<>();
   private List<WifiRecord> accessPoints = new ArrayList<>();

   public static c a() {
      if(instance == null) {
         instance = new c();
      }

      return instance;
   }

   /**
    * Reads location.accuracy from the JSON text: 4999.5 passes and 5000 fails, and any parse error
    * or missing key gives false.
    */
   private static boolean a(StringBuffer json) {
      boolean accurate = false;

      try {
         if(new JSONObject(json.toString()).getJSONObject("location").getDouble("accuracy") < 5000.0D) {
            accurate = true;
         }
      } catch (Exception ignored) {
      }

      return accurate;
   }

   /**
    * Decides whether a scan still matches the stored access points; a null scan gives false.
    */
   private boolean a(List<ScanResult> scanResults) {
      boolean matches = false;
      if(scanResults != null) {
         int matched;
         if(this.accessPoints != null) {
            matched = 0;
            // count cached access points that are still visible
            for(int index = 0; index < this.accessPoints.size(); ++index) {
               String bssid = this.accessPoints.get(index).bssid;

               // A stored entry with a null BSSID counts as not visible.
               for(int scanIndex = 0; bssid != null && scanIndex < scanResults.size(); ++scanIndex) {
                  if(bssid.equals(scanResults.get(scanIndex).BSSID)) {
                     ++matched;
                     break;
                  }
               }
            }
         } else {
            matched = 0;
         }

         int size = scanResults.size();
         // Integer division: 8 results need 5 matches and 7 results need 4, while fewer than 6
         // results need only 2. When both lists hold at most 2 entries and the snapshot is under
         // 30 s old, matches are not counted at all.
         if(size >= 6 && matched >= size / 2 + 1) {
            matches = true;
         } else if(size < 6 && matched >= 2) {
            matches = true;
         } else if(this.accessPoints.size() <= 2 && scanResults.size() <= 2 && Math.abs(System.currentTimeMillis() - this.snapshotTime) <= 30000L) {
            matches = true;
         }
      }

      return matches;
   }

   /**
    * Always keeps exactly one cell. The access point list is replaced only when scanResults is
    * non-null; otherwise the previous list stays.
    */
   public final void a(int mcc, int mnc, int lac, int cid, List<ScanResult> scanResults) {
      this.snapshotTime = System.currentTimeMillis();
      this.cachedLocation = null;
      this.cells.clear();
      CellRecord cell = new CellRecord((byte)0);
      cell.mcc = mcc;
      cell.mnc = mnc;
      cell.lac = lac;
      cell.cid = cid;
      this.cells.add(cell);
      if(scanResults != null) {
         this.accessPoints.clear();

         for(int index = 0; index < scanResults.size(); ++index) {
            WifiRecord wifi = new WifiRecord((byte)0);
            wifi.bssid = scanResults.get(index).BSSID;
            this.accessPoints.add(wifi);
         }
      }

   }

   public final void a(String location) {
      this.cachedLocation = location;
   }

   public final String b(int mcc, int mnc, int lac, int cid, List<ScanResult> scanResults) {
      String result = null;
      // A location shorter than 10 characters is treated as absent.
      if(this.cachedLocation != null && this.cachedLocation.length() >= 10) {
         String location = this.cachedLocation;
         if(location != null && scanResults != null) {
            long age = Math.abs(System.currentTimeMillis() - this.snapshotTime);
            // the cached location expires after 30 s with many access points, 45 s with few
            if(age > 30000L && scanResults.size() > 2 || age > 45000L && scanResults.size() <= 2 || !a(new StringBuffer(location))) {
               location = null;
            }
         } else {
            location = null;
         }

         // Writing null back clears the cache, so later calls return null until a(String) sets a
         // location again; a null scan also clears it.
         this.cachedLocation = location;
         if(this.cachedLocation != null) {
            if(this.cells != null && this.cells.size() > 0) {
               CellRecord cell = this.cells.get(0);
               if(cell.mcc != mcc || cell.mnc != mnc || cell.lac != lac || cell.cid != cid) {
                  // A different cell returns null but keeps the cached location.
                  return result;
               }

               // When neither side has any access points, the cell match alone is enough.
               if((this.accessPoints == null || this.accessPoints.size() == 0) && (scanResults == null || scanResults.size() == 0)) {
                  return this.cachedLocation;
               }

               if(this.a(scanResults)) {
                  return this.cachedLocation;
               }
            }

            // Reached when no cell is stored, so only the Wi-Fi overlap decides.
            if(this.a(scanResults)) {
               result = this.cachedLocation;
            }
         }
      }

      return result;
   }

   public final void b() {
      this.cachedLocation = null;
   }
}
