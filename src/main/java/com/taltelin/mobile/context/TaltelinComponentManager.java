package com.taltelin.mobile.context;

import com.taltelin.mobile.context.exception.ComponentAlreadyLoadedException;

import java.util.List;
import java.util.Set;

/**
 * Holds component instances, resolves their dependencies and answers lookups by concrete class or
 * by a component interface. Lookups by interface return the implementation most recently
 * registered or set through replaceInterfaceComponent.
 */
public interface TaltelinComponentManager {
    /**
     * Loads the components into this manager.
     *
     * @return The list of components loaded.
     */
    List<TaltelinComponent> loadComponents(TaltelinContext taltelinContext);

    /**
     * Returns the loaded component using it's class or one of its component interfaces.
     *
     * @param component The class of the component instance to retrieve.
     * @return The fully loaded instance of the component.
     */
    <T extends TaltelinComponent> T getComponent(Class<T> component);

    /**
     * @return The components that were loaded successfully into this manager.
     */
    List<TaltelinComponent> getLoadedComponents();

    /**
     * Registers a component class with the component manager and loads the component.
     * If the component is already loaded, no action is taken.  Interfaces are ignored.
     *
     * @param componentClass Component class to register.
     */
    void registerComponent(Class<? extends TaltelinComponent> componentClass);

    /**
     * Registers a component class with the component manager and loads the component.
     * If the component is already loaded or is an interface, throws an Exception.
     *
     * @param componentClass Component class to register.
     * @throws com.taltelin.mobile.context.exception.ComponentAlreadyLoadedException
     */
    void registerComponentOrThrow(Class<? extends TaltelinComponent> componentClass)
        throws ComponentAlreadyLoadedException;

    /**
     * This method checks to see if the component using the class has already been loaded.
     *
     * @param componentClass The Class instance of the component to load class instances.
     * @return True if loaded, otherwise false.
     */
    boolean isLoaded(Class<? extends TaltelinComponent> componentClass);

    /**
     * Replaces the current component instance registered for component Interface.
     *
     * @param interfaceClass        {@link TaltelinComponent} interface to replace component for.
     * @param implementationClass    Replacing {@link TaltelinComponent} component class.
     */
    <T extends TaltelinComponent> void replaceInterfaceComponent(Class<T> interfaceClass,
                                                              Class<? extends T> implementationClass);

    /**
     * Returns a Set of components registered with this interface.
     *
     * @param interfaceClass The interface to retrieve the components for.
     * @return The components registered with this interface.
     */
    <T extends TaltelinComponent> Set<T> getComponentsForInterface(Class<T> interfaceClass);
}
