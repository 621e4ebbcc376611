package com.tencent.a.b;

/**
 * The client given to e.a(e$c, Context): told of each GPS fix.
 */
public interface e$c {
   void a(e$b fix);
}
