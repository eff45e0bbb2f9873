/*
 * Tests whether an EC public key's point satisfies the curve equation of the given parameters,
 * working in a prime field.
 */
package crypto;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class EcPointCheck {

    public static boolean isOnCurve(BigInteger x, BigInteger y, ECParameterSpec params) {
        EllipticCurve curve = params.getCurve();
        BigInteger a = curve.getA();
        BigInteger b = curve.getB();
        // The cast requires a prime-field curve; a curve over any other field type throws
        // ClassCastException.
        ECFieldFp field = (ECFieldFp) curve.getField();
        BigInteger p = field.getP();

        // y^2 = x^3 + ax + b (mod p)
        BigInteger left = y.pow(2).mod(p);
        // Example: with p=17, a=2, b=2 and point (5,1), the left side is 1 and the right side is
        // 137 mod 17 = 1, so the point is on the curve.
        BigInteger right = x.pow(3).add(a.multiply(x)).add(b).mod(p);
        return left.equals(right);
    }

    /**
     * Only the point's affine coordinates are tested against params; nothing else about the key is
     * read.
     */
    public static boolean isValidPublicKey(ECPublicKey pubKey, ECParameterSpec params) {
        ECPoint P = pubKey.getW();
        BigInteger x = P.getAffineX();
        BigInteger y = P.getAffineY();

        return isOnCurve(x, y, params);
    }
}
