package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Text encrypted with AesCbcCipher and written as lowercase hex, for values kept in preferences.
 */
public class HexAesCipher {

    /**
     * "" when the text is null or encryption fails.
     */
    public static String encryptToHex(String text) {
        if (text == null)
            return "";
        byte[] encrypted = AesCbcCipher.encrypt(text.getBytes(StandardCharsets.UTF_8));
        if (encrypted == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : encrypted)
            sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }

    /**
     * "" when the hex is null, malformed or does not decrypt.
     */
    public static String decryptHex(String hex) {
        if (hex == null || hex.length() % 2 != 0)
            return "";
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++)
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            byte[] plain = AesCbcCipher.decrypt(data);
            return plain != null ? new String(plain, StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
