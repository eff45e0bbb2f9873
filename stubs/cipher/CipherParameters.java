// Stand-in for the block-cipher library's key parameters marker (a renamed cipher library, not served).
package cipher;

public interface CipherParameters {
}
