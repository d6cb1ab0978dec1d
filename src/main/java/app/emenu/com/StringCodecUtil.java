/*
 * String helpers for fixed-width messages: an MD5 hex digest, cutting a string by GB2312 byte
 * offsets, and padding or truncating to a GB2312 byte width. Widths count bytes, not characters,
 * so a Chinese character, two bytes in GB2312, takes two positions.
 */
package app.emenu.com;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringCodecUtil {
    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Returns 32 uppercase hex digits for the 16-byte digest, encoding the text in the platform
     * default charset; if MD5 is unavailable it returns an empty string.
     */
    public String md5Hex(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(text.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                // Masking before the shift keeps sign bits out, so byte 0xA7 gives 'A' then '7'.
                stringBuilder.append(HEX_DIGITS[(digest[i] & 0xF0) >>> 4]);
                stringBuilder.append(HEX_DIGITS[digest[i] & 0xF]);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the text of bytes start to end, end exclusive: "AB中" is 4 bytes, so (0, 2) gives
     * "AB".
     */
    public String substringByBytes(String text, int start, int end) throws UnsupportedEncodingException {
        byte[] source = text.getBytes("GB2312");
        if (source.length == 0)
            return "";
        // an end of 0 means up to the last byte
        if (end == 0) {
            byte[] tail = new byte[source.length - start];
            System.arraycopy(source, start, tail, 0, tail.length);
            return new String(tail, "GB2312");
        }
        // With a nonzero end, a start at or past the byte length yields an empty string.
        if (source.length <= start) return "";

        byte[] part = new byte[end - start];
        System.arraycopy(source, start, part, 0, part.length);
        return new String(part, "GB2312");
    }

    /**
     * Shorter text is padded with spaces to exactly length bytes; longer text is cut to length
     * bytes and decoded.
     */
    public String padToBytes(String text, int length) {
        String str;
        byte[] truncated = new byte[length];

        try {
            byte[] source = text.getBytes("GB2312");
            if (source.length > length) {
                System.arraycopy(source, 0, truncated, 0, length);

                try {
                    str = new String(truncated, "GB2312");
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    unsupportedEncodingException.printStackTrace();
                    str = " ";
                }
                return str;
            }
            // For example, "DL" at width 5 gains 3 spaces; the shortfall must not exceed the
            // length of this fixed run of spaces.
            text = text + "                                                              ".substring(0, length - source.length);
            return text;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            return " ";
        }
    }
}
