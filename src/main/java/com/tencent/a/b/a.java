/*
 * Keeps a lazily created singleton and checks a name and key pair. i.a, i.b and a KeyValidator
 * must all accept the pair, and then a table-driven checksum over the first 27 key characters must
 * match the characters at indexes 27 and 28. A static method also hashes a string by mixing its
 * length with the summed i.a values of its characters.
 */
package com.tencent.a.b;

import unnamed.KeyValidator;

public final class a {
   private static a a = null;

   private a() {}

   public static int a(a instance, String text) {
      int length = text.length();
      int sum = 0;

      for(int index = 0; index < length; ++index) {
         sum += i.a(text.charAt(index));
      }

      // + binds before ^, so this is (length * 129) ^ sum; for a length of 2 it is 258 ^ sum.
      return (length << 7) + length ^ sum;
   }

   /**
    * Synchronized so that concurrent first callers share one instance.
    */
   public static synchronized a a() {
      if(a == null) {
         a = new a();
      }

      return a;
   }

   public final boolean a(String name, String key) {
      boolean valid = false;
      // The && chain stops at the first check that fails, so the checksum runs only after all
      // three checks accept.
      if(i.a(name) && i.b(key) && new KeyValidator(this, (byte)0).validate(name, key)) {
         int checksum = 0;

         // table-driven checksum over the first 27 characters of the key
         for(int index = 0; index < 27; ++index) {
            // >> binds before &, so the old checksum contributes (checksum >> 8) & 255.
            checksum = i.b[(checksum ^ i.a(key.charAt(index))) & 255] ^ checksum >> 8 & 255;
         }

         // the last two characters encode the checksum
         if(key.charAt(27) == i.a.charAt(checksum & 31) && key.charAt(28) == i.a.charAt(checksum >> 5 & 31)) {
            valid = true;
         }
      }

      return valid;
   }
}
