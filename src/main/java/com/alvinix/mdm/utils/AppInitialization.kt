package com.alvinix.mdm.utils

/**
 * App initialization step (constructed by appInitializationModule).
 */
class AppInitialization
