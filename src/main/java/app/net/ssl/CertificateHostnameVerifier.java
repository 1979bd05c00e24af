package app.net.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.logging.Logger;

/**
 * Hostname verifier that checks the peer certificate against the hostname.
 */
public class CertificateHostnameVerifier implements HostnameVerifier {

    /**
     * Verify if the hostname is a good destination for this certificate. This check returns false if the check fails with an SSLException.
     *
     * @param hostname   Hostname to be verified.
     * @param sslSession Session to be verified.
     * @return true if the hostname is a good destination for this certificate and false otherwise.
     */
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        try {
            // Only the first peer certificate is checked. An unverified peer makes
            // getPeerCertificates throw SSLPeerUnverifiedException, which is an SSLException, so
            // verify returns false.
            X509Certificate certificate = (X509Certificate) sslSession.getPeerCertificates()[0];

            Logger.debug("", "verify: certificate is : " + certificate.getSubjectDN().getName());
            CertificatePinChecker.check(hostname, certificate, true);
            return true;
        } catch (SSLException e) {
            // Only SSLException maps to false; other exceptions, such as a failed cast, propagate.
            Logger.error("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
