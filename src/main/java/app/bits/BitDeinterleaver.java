package app.bits;

public class BitDeinterleaver {

    /**
     * Rearranges the bits of input and writes two masked words to to[offset] and to[offset + 1].
     */
    public static void split(long input, long[] to, int offset) {
        // Step 1
        long t = ((input >>> 16) ^ input) & 0xFFFF0000L;
        input ^= t ^ (t << 16);

        // Step 2
        t = ((input >>> 8) ^ input) & 0xFF000000FF00L;
        input ^= t ^ (t << 8);

        // Step 3
        t = ((input >>> 4) ^ input) & 0xF000F000F000F0L;
        input ^= t ^ (t << 4);

        // Step 4
        t = ((input >>> 2) ^ input) & 0xC0C0C0C0C0C0C0CL;
        input ^= t ^ (t << 2);

        // Step 5
        t = ((input >>> 1) ^ input) & 0x2222222222222222L;
        input ^= t ^ (t << 1);

        // Net effect: bit i of the high 32 bits lands on bit 2i+1 of to[offset], and bit i of the
        // low 32 bits on bit 2i+1 of to[offset + 1]. Even bits are zero. Example:
        // 0x0000000100000001 gives 0x2 in both.
        to[offset] = input & 0xAAAAAAAAAAAAAAAAL;
        to[offset + 1] = (input << 1) & 0xAAAAAAAAAAAAAAAAL;
    }
}
