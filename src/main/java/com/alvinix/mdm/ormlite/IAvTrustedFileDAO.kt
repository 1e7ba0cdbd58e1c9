package com.alvinix.mdm.ormlite

/** Access to the antivirus' trusted files. */
interface IAvTrustedFileDAO
