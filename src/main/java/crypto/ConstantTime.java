/*
 * Compares byte arrays by OR-ing the XOR of every pair, so any differing byte leaves a nonzero
 * result.
 */
package crypto;

public class ConstantTime {

    public static boolean constantTimeEquals(byte[] actual, byte[] expected) {
        if (actual.length != expected.length) return false;
        int result = 0;
        for (int i = 0; i < actual.length; i++) {
            result |= actual[i] ^ expected[i];
        }
        return result == 0;
    }
}
