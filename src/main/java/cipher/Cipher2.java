/*
 * Block cipher contract with a block size, a direction-setting init, doFinal over array offsets,
 * and reset.
 */
package cipher;

public interface Cipher2 {

    int getBlockSize();


    int doFinal(byte[] in, int inOff, byte[] out, int outOff);

    void reset();

    void init(boolean encrypt, CipherParameters owner);
}
