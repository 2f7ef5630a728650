/*
 * Sends an HTTPS POST whose body is a JSON array, trusting only the certificate read from the
 * given stream. It follows RestPostValidation step for step. It parses the certificate, builds a
 * one-entry key store and an SSL context from it, opens the connection, attaches credentials by
 * request number, then writes the array. The request number set in the constructor is the only
 * state, and it affects just the credential style.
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

import org.json.JSONArray;

public class WeekndPostValidation {
    /**
     * Checked against seven fixed numbers to choose between a default Authenticator and a Basic
     * header.
     */
    private int mApiNo = 0;

    public WeekndPostValidation(int mApiNo) {
        this.mApiNo = mApiNo;
    }

    /**
     * Returns null if the factory or certificate parse fails, and null after any later failure.
     * On success the body has been written.
     */
    public HttpsURLConnection WeekndPostValidationCert(String url, InputStream stream, JSONArray jsonmain) {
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
            // On a parse failure the stream is closed and null returned, so no connection is ever
            // opened.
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
            caInput.close();
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // An empty store that holds just the certificate added below becomes the only trust
            // anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            SSLContext context = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented; trust comes solely from
            // the store above.
            context.init(null, tmf.getTrustManagers(), null);

            URL secureUrl = new URL(url);

            // For instance 122 takes the Authenticator path, while any number outside the list
            // takes the header path.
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
                // The default Authenticator is global, so it also answers challenges for
                // connections opened elsewhere.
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


            // Binds this connection to the context that trusts the single loaded certificate.
            urlConnection.setSSLSocketFactory(context.getSocketFactory());

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);

            OutputStreamWriter out = new OutputStreamWriter(
                    urlConnection.getOutputStream());

            // JSONArray.toString gives compact JSON text such as [{"a":1}], matching the
            // Content-Type set above.
            out.write(jsonmain.toString());
            out.flush();

            out.close();


        } catch (Exception e) {
            e.printStackTrace();
            // Only a connection that was already opened is disconnected; failures before
            // openConnection leave it null.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            return null;
        }
        return urlConnection;
    }
}
