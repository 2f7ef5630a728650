/*
 * Builds an HTTPS POST that trusts only one certificate read from the caller's stream, adds
 * credentials, and writes a JSON object as the body. postValidateCert parses the certificate and
 * places it alone in an empty key store. From that store it derives trust managers and an SSL
 * context, then opens the connection and picks an authentication style by the request number given
 * to the constructor. The caller passes a stream positioned at the certificate and reads the
 * response from the returned connection.
 */
package com.rendania.globalintranet.connections;

import android.util.Base64;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class RestPostValidation {

    /**
     * Fixed at construction; it only chooses how credentials are attached.
     */
    private int mApiNo = 0;

    public RestPostValidation(int mApiNo) {
        this.mApiNo = mApiNo;
    }

    /**
     * Returns null if the factory or certificate parse fails, or if any later step fails, after
     * disconnecting any connection already opened. On success the body is already sent
     * and the caller reads the response.
     */
    public HttpsURLConnection postValidateCert(String url, InputStream stream, JSONObject jsonmain) {

        CertificateFactory cf = null;

        HttpsURLConnection urlConnection = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (Exception e) {
            e.printStackTrace();
            return urlConnection;
        }

        InputStream caInput = stream;
        Certificate ca = null;
        try {
            ca = cf.generateCertificate(caInput);
        } catch (Throwable t) {
            // close the stream, then report the original failure
            try {
                caInput.close();
                throw t;
            } catch (Exception e) {
                e.printStackTrace();
                return urlConnection;
            }
        }
        try {
            // The stream is closed here on success too, since it is needed only for parsing.
            caInput.close();
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty store, so the single entry added next is the only
            // trust anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Trust managers built from this store accept only server chains that lead to the
            // loaded certificate.
            tmf.init(keyStore);

            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, tmf.getTrustManagers(), null);

            URL secureUrl = new URL(url);

            // The seven listed numbers, for example 114, install a default Authenticator that
            // answers server challenges. Any other number, say 150, sends a Basic header up front.
            if (mApiNo ==
                    114 ||
                    mApiNo ==
                            115 ||
                    mApiNo ==
                    118 ||
                    mApiNo ==
                            119 ||
                            122==
                            mApiNo||
                            120==
                                    mApiNo||
                                    121==
                                            mApiNo) {

                urlConnection = (HttpsURLConnection) secureUrl.openConnection();
                // Authenticator.setDefault replaces the handler for every later connection in the
                // process, not just this one.
                Authenticator.setDefault(new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication("<username>",
                                "<password>".toCharArray());
                    }

                });

            } else {
                urlConnection = (HttpsURLConnection) secureUrl.openConnection();
                // NO_WRAP: a header value may not end in the newline that DEFAULT adds.
                urlConnection.setRequestProperty(
                        "Authorization",
                        "Basic " + Base64.encodeToString(
                                "<username>:<password>"
                                        .getBytes(StandardCharsets.UTF_8),
                                Base64.NO_WRAP)
                );

            }


            // Without this the connection would use the platform's default trust instead of the
            // single certificate.
            urlConnection.setSSLSocketFactory(context.getSocketFactory());

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // setDoOutput(true) must come before getOutputStream, which then connects and sends
            // the headers.
            urlConnection.setDoOutput(true);

            OutputStreamWriter out = new OutputStreamWriter(
                    urlConnection.getOutputStream());

            out.write(jsonmain.toString());
            out.flush();
            // Closing the writer pushes out the body; reading the response is left to the caller.
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            // A connection opened before the failure is dropped, so the caller only ever sees
            // null.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            return null;
        }
        return urlConnection;
    }
}
