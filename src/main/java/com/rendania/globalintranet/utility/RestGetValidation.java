package com.rendania.globalintranet.utility;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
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

/**
 * Opens an HTTPS GET whose trust comes only from the CA certificate in the given stream. There is
 * no body; the request goes out when the caller reads the response.
 */
public class RestGetValidation {

    private int mApiNo = 0;

    public RestGetValidation(int mApiNo) {
        this.mApiNo = mApiNo;
    }

    /**
     * Returns null if the factory or certificate parse fails. After any later failure it returns
     * whatever connection was already opened, possibly null.
     */
    public HttpsURLConnection restValidateCert(String url, InputStream stream, Context context) {

        CertificateFactory cf = null;

        HttpsURLConnection urlConnection = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (Exception e) {
            e.printStackTrace();
            return urlConnection;
        }

        Certificate ca = null;
        try {
            ca = cf.generateCertificate(stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return urlConnection;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            // The only trusted certificate, so servers must chain to this CA.
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, tmf.getTrustManagers(), null);

            urlConnection = (HttpsURLConnection) new URL(url).openConnection();

            // Same split as the POST helper: these API numbers answer a server challenge through
            // the default Authenticator, all others send Basic credentials up front.
            if (mApiNo == 114 || mApiNo == 115 || mApiNo == 118 || mApiNo == 119
                    || mApiNo == 122 || mApiNo == 120 || mApiNo == 121) {
                Authenticator.setDefault(new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication("<username>",
                                "<password>".toCharArray());
                    }
                });
            } else {
                urlConnection.setRequestProperty(
                        "Authorization",
                        "Basic " + Base64.encodeToString(
                                "<username>:<password>".getBytes(StandardCharsets.UTF_8),
                                Base64.NO_WRAP)
                );
            }

            urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            urlConnection.setRequestMethod("GET");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlConnection;
    }
}
