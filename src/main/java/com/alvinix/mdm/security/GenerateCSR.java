/*
 * Builds a PKCS#10 certificate signing request for SCEP enrollment and saves it, with its private
 * key, as PEM files in the app's private files directory. createCSR is the entry point. It makes a
 * fresh RSA key pair and stores the private half in a field. generateRequest then fills in the
 * subject, key usages, alternative name and challenge password, and signs the request.
 * pemEncodeToFile writes it out, reading the stored key, so it relies on createCSR having set that
 * field first. Checked failures inside generateRequest are logged rather than thrown.
 */
package com.alvinix.mdm.security;

import android.content.Context;

import com.alvinix.mdm.Command;
import com.alvinix.mdm.Logger;
import com.alvinix.mdm.utils.Utils;

import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Vector;

import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.ExtensionsGenerator;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.KeyPurposeId;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.PEMWriter;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.ContentVerifierProvider;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.spongycastle.pkcs.PKCSException;
import org.spongycastle.util.io.pem.PemObject;

public class GenerateCSR {
    static {
        // Runs once when the class loads; createCSR and the signer builder look this provider up
        // by the name "SC", so both depend on this registration.
        Security.addProvider(new BouncyCastleProvider());
    }
    private Context context;
    private Command.SCEPSetting scepSettings;
    /**
     * Private half of the newest key pair; set by createCSR and read by pemEncodeToFile, so it is
     * null until createCSR has run.
     */
    private PrivateKey privateKey;

    public GenerateCSR(Context context, Command.SCEPSetting scepSettings) {
        this.context = context;
        this.scepSettings = scepSettings;
    }

    private PKCS10CertificationRequest generateRequest(KeyPair pair) {
        SubjectPublicKeyInfo  publicKey = SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded());
        String companyName = scepSettings.getCompanyName();
        String cn = scepSettings.getAlternativeName();
        X500Name dn = new X500Name("CN=" + cn + ", O=" + companyName + ", CN=" + Utils.INSTANCE.getUUID(context) + ", CN=Android");

        PKCS10CertificationRequestBuilder requestBuilder = new PKCS10CertificationRequestBuilder(dn, publicKey);

        //创建Attribute属性列表
        // 创建keyUsage
        requestBuilder.addAttribute(org.spongycastle.asn1.x509.X509Extension.keyUsage, new org.spongycastle.asn1.x509.KeyUsage(org.spongycastle.asn1.x509.KeyUsage.digitalSignature
                | org.spongycastle.asn1.x509.KeyUsage.keyEncipherment | org.spongycastle.asn1.x509.KeyUsage.dataEncipherment | org.spongycastle.asn1.x509.KeyUsage.keyAgreement));
        // Key usage and extended key usage go in as separate request attributes keyed by their
        // extension OIDs; only the subject alternative name travels inside the extensionRequest
        // attribute added below.
        Vector<KeyPurposeId> extendedKeyUsage = new Vector<KeyPurposeId>();
        // 客户端认证
        extendedKeyUsage.add(org.spongycastle.asn1.x509.KeyPurposeId.id_kp_clientAuth);
        // 服务器端认证
        extendedKeyUsage.add(org.spongycastle.asn1.x509.KeyPurposeId.id_kp_serverAuth);

        // 创建subjectAlternativeName扩展
        ExtensionsGenerator extensionsGenerator = new ExtensionsGenerator();
        try {
            // The alternative name is stored as a non-critical rfc822 (e-mail) name; if encoding
            // fails the error is only logged and the extension set stays empty.
            extensionsGenerator.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.rfc822Name, cn)));
        } catch (IOException e) {
            Logger.INSTANCE.e(e.getLocalizedMessage());
        }
        org.spongycastle.asn1.x509.ExtendedKeyUsage usage = new org.spongycastle.asn1.x509.ExtendedKeyUsage(extendedKeyUsage);
        requestBuilder.addAttribute(org.spongycastle.asn1.x509.X509Extension.extendedKeyUsage, usage);

        // 添加extensionRequest属性
        requestBuilder.addAttribute(org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, extensionsGenerator.generate());

        // SHA-256 with RSA through the "SC" provider, matching the RSA key made in createCSR.
        JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder("SHA256WithRSAEncryption");
        csBuilder.setProvider("SC");
        ContentSigner signer = null;
        try {
            signer = csBuilder.build(pair.getPrivate());
        } catch (OperatorCreationException e) {
            Logger.INSTANCE.e(e.getLocalizedMessage());
        }

        DERPrintableString challengePassword = new DERPrintableString("challenge-password-placeholder");
        // Adds a fixed PKCS#9 challenge password attribute, the field a SCEP server checks when
        // authorizing the enrollment.
        requestBuilder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_challengePassword, challengePassword);

        // Signing happens here, after every attribute has been added, so all of them are covered
        // by the signature.
        PKCS10CertificationRequest request = requestBuilder.build(signer);

        // isSignatureValid?
        JcaContentVerifierProviderBuilder builder = new JcaContentVerifierProviderBuilder();
        ContentVerifierProvider cvp = null;
        try {
            cvp = builder.build(pair.getPublic());
        } catch (OperatorCreationException e) {
            Logger.INSTANCE.e(e.getLocalizedMessage());
        }
        try {
            // Self-check of the new request against its own public key; the result is only logged,
            // at error level, and the request is returned either way.
            Logger.INSTANCE.e("isSignatureValid? " + request.isSignatureValid(cvp));
        } catch (PKCSException e) {
            Logger.INSTANCE.e(e.getLocalizedMessage());
        }

        Logger.INSTANCE.d(request.getSubject().toString());
        return request;
    }

    /**
     * Each call makes a new key pair, replaces the stored private key and overwrites local.csr and
     * local.key; provider, algorithm and file errors propagate to the caller.
     */
    public void createCSR() throws IOException, NoSuchProviderException, NoSuchAlgorithmException {
        SecureRandom random = new SecureRandom();

        KeyPairGenerator generator;
        generator = KeyPairGenerator.getInstance("RSA", "SC");
        // 2048-bit RSA modulus, seeded from a SecureRandom.
        generator.initialize(2048, random);
        KeyPair pair = generator.generateKeyPair();
        // Stored before generateRequest runs so that pemEncodeToFile later writes the key matching
        // this request.
        privateKey = pair.getPrivate();

        PKCS10CertificationRequest csr = generateRequest(pair);
        // Request goes to <filesDir>/local.csr; the key is written beside it as local.key.
        pemEncodeToFile(context.getFilesDir() + "/local.csr", csr);
    }

    /**
     * Writes the request and the stored private key as two PEM files; the key path is fixed and
     * does not follow the filename argument.
     */
    private void pemEncodeToFile(String filename, PKCS10CertificationRequest csr) throws IOException {
        byte[] encoded = csr.getEncoded();

        // The DER bytes of the request are wrapped as base64 between BEGIN/END CERTIFICATE REQUEST
        // lines.
        PemObject o = new PemObject("CERTIFICATE REQUEST", encoded);
        PEMWriter pemWriter = new PEMWriter(new FileWriter(filename));
        pemWriter.writeObject(o);
        pemWriter.flush();
        pemWriter.close();

        // Write private key
        FileWriter fw = new FileWriter(context.getFilesDir() + "/local.key");
        PEMWriter keyWriter = new PEMWriter(fw);
        // The private key is written as PEM with no password.
        keyWriter.writeObject(privateKey);
        keyWriter.close();
    }
}
