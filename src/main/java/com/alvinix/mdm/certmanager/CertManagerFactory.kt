package com.alvinix.mdm.certmanager

/**
 * Factory of the certificate manager; DI constructs it.
 */
class CertManagerFactory
