package com.alvinix.mdm.services

/**
 * Locker of processes; DI constructs it.
 */
class ProcessLockerService
