package com.alvinix.mdm.ormlite

/** Database backup hook; only a DI module constructs it. */
class DatabaseBackuper
