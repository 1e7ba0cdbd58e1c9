/*
 * Declares a Kodein module that binds ResponseParser, tagged "ResponseParser", to one shared
 * instance created on first retrieval.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.utils.ResponseParser
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val responseParserModule = Kodein.Module("ResponseParser") {
    bind<ResponseParser>("ResponseParser") with singleton {
        ResponseParser()
    }
}
