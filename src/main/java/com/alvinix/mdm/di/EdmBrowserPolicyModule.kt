/*
 * Supplies one shared EdmBrowserPolicy through Kodein, built lazily by the singleton factory.
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.edm.EdmBrowserPolicy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val edmBrowserPolicyModule = Kodein.Module("EdmBrowserPolicy")  {
    // The no-argument constructor runs at most once per container.
    bind<EdmBrowserPolicy>("EdmBrowserPolicy") with singleton { EdmBrowserPolicy() }
}
