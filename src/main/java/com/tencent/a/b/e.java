/*
 * Starts and stops GPS location and status updates through the platform LocationManager, using a
 * GpsListener created with this instance as both listeners. Static methods that take an e as their
 * first argument read or write its private state, namely the flags, fix time, last fix and
 * satellite counts, or run its satellite recount. Start and stop share one lock. The
 * LocationManager is a static field, so every instance shares it.
 */
package com.tencent.a.b;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;

import java.util.Iterator;

import unnamed.GpsListener;

public final class e {
   private static LocationManager locationManager = null;
   private static float d = 0.0F;
   private Context context = null;
   private GpsListener listener = null;
   private c client = null;
   private b lastFix = null;
   private boolean started = false;
   private byte[] lock = new byte[0];
   /**
    * Starts at 1024, and a successful start replaces it with 4 or 0.
    */
   private int state = 1024;
   private long fixTime = 0L;
   private boolean k = false;
   private int satellites = 0;
   private int satellitesInFix = 0;

   public static int a(e target, int flags) {
      // The compound assignment returns the new value; with state 4, passing 2 gives 6.
      return target.state |= flags;
   }

   /**
    * These setters return the value they store.
    */
   public static long a(e target, long time) {
      target.fixTime = time;
      return time;
   }

   public static b a(e target, b fix) {
      target.lastFix = fix;
      return fix;
   }

   public static void a(e target) {
      target.b();
   }

   public static int b(e target) {
      return target.satellites;
   }

   public static int b(e target, int count) {
      target.satellites = count;
      return count;
   }

   // counts visible satellites and those used in the current fix
   private void b() {
      this.satellitesInFix = 0;
      this.satellites = 0;
      // Requires that a start has already assigned locationManager.
      GpsStatus status = locationManager.getGpsStatus(null);
      if(status != null) {
         int maxSatellites = status.getMaxSatellites();
         Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
         if(iterator != null) {
            // Capped at getMaxSatellites; with a cap of 2 and three listed satellites, only the
            // first two are counted or checked.
            while(iterator.hasNext() && this.satellites < maxSatellites) {

               this.satellites++;

               if(iterator.next().usedInFix()) {
                  ++this.satellitesInFix;
               }
            }
         }
      }

   }

   public static int c(e target) {
      return target.satellitesInFix;
   }

   public static int c(e target, int count) {
      target.satellitesInFix = count;
      return count;
   }

   public static int d(e target) {
      return target.state;
   }

   public static int d(e target, int state) {
      target.state = state;
      return state;
   }

   public static long e(e target) {
      return target.fixTime;
   }

   public static c f(e target) {
      return target.client;
   }

   public static b g(e target) {
      return target.lastFix;
   }

   public final void a() {
      // lock serves only as the lock object for start and stop.
      synchronized(this.lock)
      {
         // Stopping when not started does nothing; otherwise both registrations are removed.
         if(started) {
            if(locationManager != null && listener != null) {
               locationManager.removeGpsStatusListener(listener);
               locationManager.removeUpdates(listener);
            }

            this.started = false;
         }

      }
   }

   /**
    * Already started returns true at once. Null arguments, a missing service, or any exception
    * such as a missing location permission return false and leave started unset.
    */
   public final boolean a(c client, Context context) {
      synchronized(this.lock) {
         if(this.started) {
            return true;
         }

         if(context != null && client != null) {
            this.context = context;
            this.client = client;

            try {
               // "location" is the location service name, and "gps" below is the GPS provider
               // name.
               locationManager = (LocationManager)this.context.getSystemService("location");
               this.listener = new GpsListener(this, (byte)0);
               if(locationManager != null && this.listener != null) {
                  // A 1000 ms minimum interval with a 0 distance, so updates are not filtered by
                  // movement.
                  locationManager.requestLocationUpdates("gps", 1000L, 0.0F, this.listener);
                  locationManager.addGpsStatusListener(this.listener);
                  if(locationManager.isProviderEnabled("gps")) {
                     // 4 when the GPS provider is enabled at start, 0 when it is not.
                     this.state = 4;
                  } else {
                     this.state = 0;
                  }
               } else {
                  // The context and client assigned above stay set even though the start fails.
                  return false;
               }
            } catch (Exception ex) {
               return false;
            }

            this.started = true;
            return this.started;
         } else {
            return false;
         }
      }

   }

   /**
    * The last GPS fix as e's listener hands it on: the location, when it came, and the satellites
    * seen and used in the fix at that moment.
    */
   public static final class b {
      public final Location location;
      public final long time;
      public final int satellites;
      public final int satellitesInFix;

      public b(Location location, long time, int satellites, int satellitesInFix) {
         this.location = location;
         this.time = time;
         this.satellites = satellites;
         this.satellitesInFix = satellitesInFix;
      }
   }

   /**
    * The client given to e.a(c, Context): told of each GPS fix.
    */
   public interface c {
      void a(b fix);
   }
}
