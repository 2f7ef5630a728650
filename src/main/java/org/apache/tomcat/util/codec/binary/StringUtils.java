package org.apache.tomcat.util.codec.binary;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Converts bytes to String using standard charsets.
 *
 * This class is immutable and thread-safe.
 *
 * @see Charset
 *
 *
 */
public class StringUtils {

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the given charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @param charset
     *            The {@link Charset} to encode the <code>String</code>
     * @return A new <code>String</code> decoded from the specified array of bytes using the given charset,
     *         or <code>null</code> if the input byte array was <code>null</code>.
     * @throws NullPointerException
     *             Thrown when charset is <code>null</code>
     */
    private static String newString(final byte[] bytes, final Charset charset) {
        // A null array gives null instead of throwing. Malformed byte sequences are replaced with
        // the charset's replacement character, not rejected.
        return bytes == null ? null : new String(bytes, charset);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the UTF-8 charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the UTF-8 charset,
     *         or <code>null</code> if the input byte array was <code>null</code>.
     */
    public static String newStringUtf8(final byte[] bytes) {
        // The UTF_8 constant avoids a lookup by name and the checked UnsupportedEncodingException
        // that comes with it.
        return newString(bytes, StandardCharsets.UTF_8);
    }

}
