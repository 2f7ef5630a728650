/*
 * Stub server decryption of request fields: part of the stand-in for the company servers
 * (EnterpriseAPI / GlobalIntranet services, iPMS, SAP OData, push gateway), written for this
 * project. The app encrypts many request fields with its utility.Encrypt (AES/CBC/PKCS5Padding,
 * fixed key and IV, Base64 without line breaks), usually after URL-encoding the plain text; this
 * is the same scheme, on the JDK only.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static final String KEY = "R3nd4n1aGl0b4lK3", IV = "Gl0b4lIntr4n3tIV";

    /** Decrypts a field; a value that is not cipher text (a plain field) comes back unchanged. */
    public static String decRaw(String s) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(s.trim())), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            return s;
        }
    }

    /** Decrypts and URL-decodes a field sent as Encrypt.encryptData(URLEncoder.encode(x, "utf-8")). */
    public static String dec(String s) {
        String d = decRaw(s);
        if (d.equals(s)) return s;
        try {
            return URLDecoder.decode(d, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return d;
        }
    }
}
