package com.alvinix.mdm.edm

/** Constructed by its DI module only. */
class EdmRoamingPolicy
