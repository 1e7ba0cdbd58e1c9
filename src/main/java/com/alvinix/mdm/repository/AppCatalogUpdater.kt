package com.alvinix.mdm.repository

/**
 * App catalog updater; only its DI module builds it.
 */
class AppCatalogUpdater
