package com.taltelin.mobile.dagger

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinComponentManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.exception.ComponentAlreadyLoadedException
import javax.inject.Inject

/**
 * Dagger implementation of [TaltelinComponentManager].
 */
class DaggerTaltelinComponentManager @Inject constructor(
    private var components: Map<Class<out TaltelinComponent>, @JvmSuppressWildcards TaltelinComponent>
): TaltelinComponentManager {

    override fun registerComponent(componentClass: Class<out TaltelinComponent>) {
        // Intentionally a no-op.
    }

    override fun loadComponents(taltelinContext: TaltelinContext): List<TaltelinComponent> = components.values.toList()

    override fun getLoadedComponents(): List<TaltelinComponent> = components.values.toList()

    override fun <T : TaltelinComponent> getComponent(componentClass: Class<T>): T {
        // Returns the first value whose runtime class is the requested type or a subtype; with
        // several matches the result depends on the map's iteration order.
        val component = components.values.firstOrNull {
            componentClass.isAssignableFrom(it.javaClass)
        } ?: throw IllegalArgumentException("Unable to get component for ${componentClass.simpleName}")

        // Unchecked cast, but it holds because isAssignableFrom above ensured the instance is a T.
        return component as T
    }

    override fun <T : TaltelinComponent> replaceInterfaceComponent(
        interfaceClass: Class<T>,
        componentClass: Class<out T>
    ) {
        try {
            // Replace the injected map with a mutable copy before swapping in the new instance
            val mutableComponents = HashMap(components)
            components = mutableComponents
            // newInstance needs an accessible no-argument constructor; the instance is keyed by
            // interfaceClass, replacing whatever was registered under that key.
            mutableComponents[interfaceClass] = componentClass.newInstance()
        } catch (e: InstantiationException) {
            throw IllegalArgumentException("Unable to instantiate ${componentClass.simpleName}", e)
        } catch (e: IllegalAccessException) {
            throw IllegalArgumentException("Unable to instantiate ${componentClass.simpleName}", e)
        }
    }

    /**
     * Matches on the map keys rather than the instance types, so an entry is returned only if its
     * key class is interfaceClass or a subtype of it.
     */
    override fun <T : TaltelinComponent> getComponentsForInterface(interfaceClass: Class<T>): Set<T> =
        components.keys.filter { interfaceClass.isAssignableFrom(it) }.map {
            components[it] as T
        }.toSet()

    @Throws(ComponentAlreadyLoadedException::class)
    override fun registerComponentOrThrow(componentClass: Class<out TaltelinComponent>) {
        // Intentionally a no-op.
    }

    /**
     * Every component is present from injection onward, so nothing is ever reported as not loaded.
     */
    override fun isLoaded(componentClass: Class<out TaltelinComponent>): Boolean = true
}
