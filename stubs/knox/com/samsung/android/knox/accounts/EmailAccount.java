/* Plain stand-in for the Samsung Knox SDK, a device API that cannot be had here. */
package com.samsung.android.knox.accounts;

/**
 * A new POP/IMAP e-mail account: the settings set after construction. The stand-in keeps nothing
 * of the constructor's, since every add is refused.
 */
public class EmailAccount {
    public boolean incomingServerUseSSL;
    public boolean incomingServerUseTLS;
    public boolean incomingServerAcceptAllCertificates;
    public boolean outgoingServerUseSSL;
    public boolean outgoingServerUseTLS;
    public boolean outgoingServerAcceptAllCertificates;
    public String signature;
    public boolean isNotify;

    public EmailAccount(String emailAddress, String incomingProtocol, String incomingServerAddress,
                        int incomingServerPort, String incomingServerLogin,
                        String incomingServerPassword, String outgoingProtocol,
                        String outgoingServerAddress, int outgoingServerPort,
                        String outgoingServerLogin, String outgoingServerPassword) {
    }
}
