// Stand-in for the JOSE library's JWE compression algorithm (a renamed JOSE/JWT library, not served): the "zip" header value.
package jose;

public final class CompressionAlgorithm {

    public static final CompressionAlgorithm DEFLATE = new CompressionAlgorithm("DEF");

    private final String name;

    public CompressionAlgorithm(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompressionAlgorithm && name.equals(((CompressionAlgorithm) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
