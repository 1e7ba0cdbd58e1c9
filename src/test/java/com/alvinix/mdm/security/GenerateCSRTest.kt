/*
 * Runs GenerateCSR with SCEP settings that name a company and an alternative name. It then reads
 * back, with SpongyCastle's PEM parser, the request and key files written to the app's files
 * directory. The request's subject, its requested subject alternative name and its key size are
 * checked. The signature is verified with the public key from the written key pair, which ties the
 * two files together.
 */
package com.alvinix.mdm.security

import com.alvinix.mdm.Command
import com.alvinix.mdm.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.Extensions
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.asn1.x509.GeneralNames
import org.spongycastle.openssl.PEMKeyPair
import org.spongycastle.openssl.PEMParser
import org.spongycastle.openssl.jcajce.JcaPEMKeyConverter
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder
import org.spongycastle.pkcs.PKCS10CertificationRequest
import java.io.File
import java.security.interfaces.RSAPublicKey

@RunWith(RobolectricTestRunner::class)
class GenerateCSRTest {

    @Test
    fun createCsrWritesARequestForTheScepSettingsAndItsKey() {
        val app = RuntimeEnvironment.getApplication()
        val scep = Command.SCEPSetting.newBuilder().setCompanyName("Acme").setAlternativeName("alice@acme.test").build()

        GenerateCSR(app, scep).createCSR()

        val csr = PEMParser(File(app.filesDir, "local.csr").reader()).use { it.readObject() } as PKCS10CertificationRequest
        val key = PEMParser(File(app.filesDir, "local.key").reader()).use { it.readObject() } as PEMKeyPair
        // X500Name equality depends on RDN order: the alternative name as CN, the company as O,
        // the device UUID as CN, then CN=Android.
        assertEquals(X500Name("CN=alice@acme.test, O=Acme, CN=${Utils.getUUID(app)}, CN=Android"), csr.subject)
        // The extensions come from the single PKCS#9 extensionRequest attribute, whose first value
        // holds the extension set; there the alternative name must appear as an rfc822 email name.
        val extensions = Extensions.getInstance(
            csr.getAttributes(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest).single().attrValues.getObjectAt(0))
        assertEquals(GeneralNames(GeneralName(GeneralName.rfc822Name, "alice@acme.test")),
            GeneralNames.fromExtensions(extensions, Extension.subjectAlternativeName))

        val pair = JcaPEMKeyConverter().getKeyPair(key)
        // A 2048-bit RSA key has a modulus whose bit length is exactly 2048.
        assertEquals(2048, (pair.public as RSAPublicKey).modulus.bitLength())
        assertTrue(csr.isSignatureValid(JcaContentVerifierProviderBuilder().build(pair.public)))
    }
}
