/*
 * Static data and checks for the key format. The table is built once, when the class loads, by
 * running each byte value through eight shift-and-xor steps. The character code, the name check
 * and the key-format check are standalone static helpers.
 */
package com.tencent.a.b;

/**
 * The alphabet, checksum table and format checks behind the key check in a.
 */
public final class i {
   /**
    * The 32 characters a key is written in (digits and capitals without I, L, O and U); a digit
    * of the name code or of the checksum is the character at its value.
    */
   public static final String a = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";

   /**
    * Table for the reflected CRC-16 (polynomial 0xA001) that a runs over the key, one entry per
    * low byte of the running checksum.
    */
   public static final int[] b = new int[256];

   static {
      for(int index = 0; index < 256; ++index) {
         int value = index;

         for(int bit = 0; bit < 8; ++bit) {
            // Shift right one place. When the bit dropped was 1, xor in 0xA001. b[0] stays 0
            // because zero never has a low bit set.
            value = (value & 1) != 0 ? value >>> 1 ^ 0xA001 : value >>> 1;
         }

         b[index] = value;
      }
   }

   /**
    * No instances: every member is static.
    */
   private i() {}

   /**
    * The code of a character: its value with letters folded to capitals, so a name counts the
    * same in either case.
    */
   public static int a(char character) {
      // Returns the capital's char value as an int; for example, 'q' gives 81, the same as 'Q'.
      return Character.toUpperCase(character);
   }

   /**
    * A name must hold something besides blanks.
    */
   public static boolean a(String name) {
      // null, "" and "   " all fail, while " a " passes.
      return name != null && name.trim().length() > 0;
   }

   /**
    * A key is 29 characters of the alphabet: 27 of content, then 2 of checksum.
    */
   public static boolean b(String key) {
      // null or any length other than 29 fails at once.
      if(key == null || key.length() != 29) {
         return false;
      }

      for(int index = 0; index < key.length(); ++index) {
         // Case is not folded here, so lowercase letters fail, as do I, L, O and U. Only length
         // and alphabet are checked; the checksum characters are not compared.
         if(a.indexOf(key.charAt(index)) < 0) {
            return false;
         }
      }

      return true;
   }
}
