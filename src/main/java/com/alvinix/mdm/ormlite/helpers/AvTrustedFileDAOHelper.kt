package com.alvinix.mdm.ormlite.helpers

import com.alvinix.mdm.ormlite.IAvTrustedFileDAO

/** Trusted-file access; only a DI module constructs it. */
class AvTrustedFileDAOHelper : IAvTrustedFileDAO
