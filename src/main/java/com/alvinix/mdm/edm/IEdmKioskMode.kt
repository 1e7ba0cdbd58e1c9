package com.alvinix.mdm.edm

/** Bound in DI; no member is called. */
interface IEdmKioskMode
