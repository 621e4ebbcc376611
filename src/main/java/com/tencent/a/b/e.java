package com.tencent.a.b;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Iterator;

import unnamed.GpsListener;

/**
 * Wraps GPS updates and satellite status. The LocationManager is static and shared by all
 * instances.
 */
public final class e {
   private static LocationManager b = null;
   private static float d = 0.0F;
   private Context a = null;
   private GpsListener c = null;
   private e$c e = null;
   private e$b f = null;
   private boolean g = false;
   private byte[] h = new byte[0];
   private int i = 1024;
   private long j = 0L;
   private boolean k = false;
   private int l = 0;
   private int m = 0;

   public static int a(e target, int flags) {
      // ORs the flags into the state and returns the new state.
      return target.i |= flags;
   }

   public static long a(e target, long time) {
      target.j = time;
      return time;
   }

   public static e$b a(e target, e$b listener) {
      target.f = listener;
      return listener;
   }

   public static void a(e target) {
      target.b();
   }

   public static int b(e target) {
      return target.l;
   }

   public static int b(e target, int count) {
      target.l = count;
      return count;
   }

   // counts visible satellites and those used in the current fix
   private void b() {
      this.m = 0;
      this.l = 0;
      // Passing null makes the platform allocate a new GpsStatus.
      GpsStatus status = b.getGpsStatus(null);
      if(status != null) {
         int maxSatellites = status.getMaxSatellites();
         Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
         if(iterator != null) {
            while(iterator.hasNext() && this.l < maxSatellites) {

               this.l++;

               if(iterator.next().usedInFix()) {
                  ++this.m;
               }
            }
         }
      }

   }

   public static int c(e target) {
      return target.m;
   }

   public static int c(e target, int count) {
      target.m = count;
      return count;
   }

   public static int d(e target) {
      return target.i;
   }

   public static int d(e target, int state) {
      target.i = state;
      return state;
   }

   public static long e(e target) {
      return target.j;
   }

   public static e$c f(e target) {
      return target.e;
   }

   public static e$b g(e target) {
      return target.f;
   }

   public final void a() {
      // h serves only as the lock object for start and stop.
      synchronized(this.h)
      {
         // Listeners are removed only if started, so repeated calls do nothing.
         if(g) {
            if(b != null && c != null) {
               b.removeGpsStatusListener(c);
               b.removeUpdates(c);
            }

            this.g = false;
         }

      }
   }

   /**
    * Already started returns true at once. Null arguments, a missing service, or any exception
    * such as a missing location permission return false and leave g unset.
    */
   public final boolean a(e$c listener, Context context) {
      synchronized(this.h) {
         if(this.g) {
            return true;
         }

         if(context != null && listener != null) {
            this.a = context;
            this.e = listener;

            try {
               b = (LocationManager)this.a.getSystemService("location");
               this.c = new GpsListener(this, (byte)0);
               if(b != null && this.c != null) {
                  // Asks for a fix every 1000 ms with no minimum distance.
                  b.requestLocationUpdates("gps", 1000L, 0.0F, this.c);
                  b.addGpsStatusListener(this.c);
                  if(b.isProviderEnabled("gps")) {
                     this.i = 4;
                  } else {
                     this.i = 0;
                  }
               } else {
                  return false;
               }
            } catch (Exception ex) {
               return false;
            }

            this.g = true;
            return this.g;
         } else {
            return false;
         }
      }

   }
}
