package com.alvinix.mdm

object QueryFactory {
    /** A query of the given type, carrying this device's token. */
    fun prepareBuilder(type: Query.Type): Query.Builder =
        Query.newBuilder().setType(type).setToken(PreferenceLookuper().randomHash)
}
