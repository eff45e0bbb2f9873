package app.codec;

import java.util.Arrays;

/**
 * Branch-free Base64 and URL-safe Base64 codec.
 */
final class Base64Codec {

  /** Maps a 6-bit value to its standard Base64 character. */
  static byte toStandardChar(int outChar) {
    // Each range check yields 0 or 1 and select picks the matching character, so no branch depends
    // on the input. Exactly one flag is set for 0..63.
    assert outChar >= 0 && outChar <= 63;
    final int val26 = isLessThan(outChar, 26);
    final int valS26 = isGreaterThan(outChar, 25)
        & isLessThan(outChar, 26 + 26);
    final int valS52 = isGreaterThan(outChar, 51)
        & isLessThan(outChar, 26 + 26 + 10);
    final int val62 = isEqual(outChar, 62);
    final int val63 = isEqual(outChar, 63);
    int r = 0;
    r = select(val26, (outChar + 0) + (int)'A', r);
    r = select(valS26, (outChar - 26) + (int)'a', r);
    r = select(valS52, (outChar - 26 - 26) + (int)'0', r);
    r = select(val62, (int)'+', r);
    r = select(val63, (int)'/', r);
    return (byte)r;
  }

  /** Translates a Base64 value to either its 6-bit representation, or -1. */
  static int fromBase64Char(byte ch) {
    // Both the standard and the URL-safe alphabet are accepted
    final int isUpper = isGreaterThan(ch, 0x40) & isLessThan(ch, 0x5B);
    final int isLower = isGreaterThan(ch, 0x60) & isLessThan(ch, 0x7B);
    final int isDigit = isGreaterThan(ch, 0x2F) & isLessThan(ch, 0x3A);
    // '-' and '+' both decode to 62, and '_' and '/' both to 63, so the two alphabets may be mixed
    // in one string.
    final int is62 = isEqual(ch, 0x2D) | isEqual(ch, 0x2B);
    final int is63 = isEqual(ch, 0x2F) | isEqual(ch, 0x5F);

    int value = select(isUpper, ch - 'A' + 0, 0) | select(isLower, ch - 'a' + 26, 0);
    value = select(isDigit, ch - '0' + 52, 0) | value
        | select(is62, 62, 0)
        | select(is63, 63, 0)
        // -1 for any character outside both alphabets
        | select(isUpper | isLower | isDigit | is62 | is63, 0, -1);
    assert value >= -1 && value <= 63;
    return value;
  }

  static int isLessThan(int x, int y) {
    // Subtracting in long cannot overflow, so bit 63 is set exactly when x < y.
    return ((x - (long)y) >>> 63L) != 0L ? 1 : 0;
  }

  static int isGreaterThan(int x, int y) {
    return ((y - (long)x) >>> 63L) != 0L ? 1 : 0;
  }

  static int isEqual(int x, int y) {
    int xor = x ^ y;
    // Only xor == 0 gives -1 & ~0 with bit 31 set. Any other xor clears bit 31 in one of the two
    // terms.
    return ((xor - 1) & ~xor) >>> 63;
  }

  // Returns a if cond is 1, b if cond is 0, without branching
  static int select(int cond, int a, int b) {
    // Parses as ((cond - 1) & (b ^ a)) ^ a. When cond is 1 the mask is 0, leaving a; when cond is
    // 0 the mask is -1, giving b.
    return (cond - 1) & (b ^ a) ^ a;
  }

  static int encodedLength(int sourceLen, boolean nochunks) {
    if (sourceLen == 0) return 0;

    if (nochunks) { // no padding
      // Each full 3-byte group gives 4 chars, and a remainder of r bytes gives r + 1 chars, e.g. 5
      // bytes give 4 + 3 = 7.
      int quotient = sourceLen / 3;
      int reminder = sourceLen % 3;
      return quotient * 4 + (reminder != 0 ? reminder + 1 : 0);
    }

    // Padded output rounds up to whole 4-char groups, e.g. 5 bytes give 8.
    return ((sourceLen - 1) / 3 + 1) << 2;
  }

  /**
   * Casts a {@code long} to an {@code int}, throwing an
   * {@link IllegalArgumentException} with the message
   * "{@code <long-value> cannot be cast to int without changing its value.}"
   * if the value would change.
   */
  private static int toIntExact(long value) {
    int i = (int)value;
    if  (i != value) {
      throw new IllegalArgumentException(
          value + " cannot be cast to int without changing its value.");
    }
    return i;
  }

  /**
   * Encodes bytes to a Base64 String, optionally in the URL-safe alphabet
   * without the padding ('=') character.
   * 
   * @param input     the byte array to encode, may be null
   * @param unpadded  if true, uses the URL-safe alphabet and omits the
   *                  padding character
   * @return the encoded string, an empty string for null or empty input
   */
  public static String encode(final byte[] input, boolean unpadded) {
	    final int len = (input != null ? input.length : 0);
	    if (len == 0) {
		      return "";
	    }

	    // Bytes that fall in complete 3-byte groups; the remaining 0 to 2 bytes go to the tail
	    // step.
	    final int evenlen = (len / 3) * 3;
	    final int cnt = ((len - 1) / 3 + 1) << 2;
	    final int destlen = unpadded ? encodedLength(len, true) : cnt;
	    final byte[] dest = new byte[destlen];

	    for (int s = 0, d = 0; s < evenlen;) {
	      int i = (input[s++] & 0xff) << 16 | (input[s++] & 0xff) << 8 | (input[s++] & 0xff);
	      if (unpadded) {
	        final int first = (i >>> 18) & 0x3f;
	        final int second  = (i >>> 12) & 0x3f;
	        final int third = (i >>> 6) & 0x3f;
	        final int fourth   = i & 0x3f;
	        dest[d++] = toUrlSafeChar(first);
	        dest[d++] = toUrlSafeChar(second);
	        dest[d++] = toUrlSafeChar(third);
	        dest[d++] = toUrlSafeChar(fourth);
	      } else {
	        dest[d++] = toStandardChar((i >>> 18) & 0x3f);
	        dest[d++] = toStandardChar((i >>> 12) & 0x3f);
	        dest[d++] = toStandardChar((i >>> 6) & 0x3f);
	        dest[d++] = toStandardChar(i & 0x3f);
	      }
	    }

	    final int left = len - evenlen; // 0 - 2 remaining bytes
	    if (left > 0) {
	      // Packs the tail into 18 bits, with the first byte at bits 10-17 and the second at bits
	      // 2-9. The top 6 bits become the first char.
	      int i = ((input[evenlen] & 0xff) << 10) | (left == 2 ? ((input[len - 1] & 0xff) << 2) : 0);
	      if (unpadded) {
	        if (left == 2) {
	          // The tail is indexed from destlen, because d is scoped to the loop.
	          dest[destlen - 3] = toUrlSafeChar(i >> 12);
	          dest[destlen - 2] = toUrlSafeChar((i >>> 6) & 0x3f);
	          dest[destlen - 1] = toUrlSafeChar(i & 0x3f);
	        } else {
	          dest[destlen - 2] = toUrlSafeChar(i >> 12);
	          dest[destlen - 1] = toUrlSafeChar((i >>> 6) & 0x3f);
	        } 
	      } else {
	        dest[destlen - 4] = toStandardChar(i >> 12);
	        dest[destlen - 3] = toStandardChar((i >>> 6) & 0x3f);
	        dest[destlen - 2] = left == 2 ? toStandardChar(i & 0x3f) : (byte) '=';
	        dest[destlen - 1] = '=';
	      }
	    }

	    // Every output byte is ASCII, so UTF-8 maps them one to one.
	    return new String(dest, Charsets.UTF8);  
	
  }

  /**
   * Decodes a Base64 string. Unpadded base64url-encoded values are accepted. 
   * Whitespace and invalid characters are ignored.
   * 
   * @param source  the string to decode, may be null
   * @return the decoded data as a byte array, a byte array of zero-length if 
   *         the input is empty or null, or if it contains ignorable whitespace
   *         or invalid characters only
   */
  public static byte[] decode(String source) {
	if (source == null || source.isEmpty()) {
		return new byte[0];
	}
	
	byte[] l = source.getBytes(Charsets.UTF8);

	// Each char holds 6 bits, so 4 chars fit in 3 bytes. Skipped chars only leave slack, which is
	// trimmed at the end.
	byte[] dest = new byte[toIntExact(6L * l.length >> 3)];

    int p = 0;
    for (int i = 0; i < l.length; ) {
      int index = 0;
      int base64char = 0;
      // Invalid chars, whitespace and '=' are skipped without counting toward the 4-char group.
      while (index < 4 && i < l.length) {
          int value = fromBase64Char((byte)l[i++]);
          if (value >= 0) {
              base64char |= value << (18 - index * 6);
              index++;
          }
      }

      // A group with 1 valid char holds fewer than 8 bits and is dropped. Two chars give one byte
      // and three give two.
      if (index >= 2) {
          dest[p++] = (byte) (base64char >> 16);
      } else {
    	  continue;
      }
      if (index >= 3) {
          dest[p++] = (byte) (base64char >> 8);
      } else {
    	  continue;
      }
      if (index >= 4) {
    	  dest[p++] = (byte) base64char;
      }
    }
    
    // Trims the array to the bytes actually written.
    return Arrays.copyOf(dest, p);
  }

  /** Maps a 6-bit value to its URL-safe Base64 character. */
  static byte toUrlSafeChar(int outChar) {
	  assert outChar >= 0 && outChar <= 63;

	  final int val26 = isLessThan(outChar, 26);
	  final int valS26 = isGreaterThan(outChar, 25) & isLessThan(outChar, 26 + 26);
	  final int valS52 = isGreaterThan(outChar, 51) & isLessThan(outChar, 26 + 26 + 10);
	  final int val62 = isEqual(outChar, 62);
	  final int val63 = isEqual(outChar, 63);
	  int r = 0;
	  r = select(val26, (outChar + 0) + (int)'A', r);
	  r = select(valS26, (outChar - 26) + (int)'a', r);
	  r = select(valS52, (outChar - 26 - 26) + (int)'0', r);
	  r = select(val62, (int)'-', r);
	  r = select(val63, (int)'_', r);
	  return (byte)r;
	}
}
