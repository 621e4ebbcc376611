package com.tencent.a.b;

import android.location.Location;

/**
 * The last GPS fix as e's listener hands it on: the location, when it came, and the satellites
 * seen and used in the fix at that moment.
 */
public final class e$b {
   public final Location location;
   public final long time;
   public final int satellites;
   public final int satellitesInFix;

   public e$b(Location location, long time, int satellites, int satellitesInFix) {
      this.location = location;
      this.time = time;
      this.satellites = satellites;
      this.satellitesInFix = satellitesInFix;
   }
}
