package com.taltelin.mobile.context.impl;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinComponentManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.exception.ComponentAlreadyLoadedException;
import com.taltelin.mobile.context.exception.ComponentException;
import com.taltelin.mobile.context.exception.ComponentNotLoadedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class DefaultComponentManager implements TaltelinComponentManager {

    /**
     * Every class that should be loaded, including dependencies found while loading. Loading stops
     * once each entry has an instance in mComponentMap.
     */
    private final HashSet<Class<? extends TaltelinComponent>> mComponentClasses = new HashSet<>();
    private final HashMap<Class<? extends TaltelinComponent>, TaltelinComponent> mComponentMap =
            new HashMap<>();
    /**
     * For each component interface, the implementing classes in registration order. The top of
     * each stack is the one returned for lookups by that interface.
     */
    private final HashMap<Class<? extends TaltelinComponent>, Stack<Class<? extends TaltelinComponent>>>
            mInterfaceComponentMap = new HashMap<>();
    /**
     * Loaded instances. After loadComponents they are in dependency order, with each component
     * after the components it depends on.
     */
    private final ArrayList<TaltelinComponent> mComponentList = new ArrayList<>();

    public DefaultComponentManager(List<Class<? extends TaltelinComponent>> componentClassList) {
        mComponentClasses.addAll(componentClassList);
    }

    @SafeVarargs
    public DefaultComponentManager(Class<? extends TaltelinComponent>... componentClasses) {
        this(Arrays.asList(componentClasses));
    }

    @Override
    public List<TaltelinComponent> loadComponents(TaltelinContext context) {
        return loadComponents();
    }

    /**
     * Loads the Manager's registered components.
     *
     * @return The list of components loaded.
     */
    private List<TaltelinComponent> loadComponents() {
        // With nothing registered, this skips building the dependency graph and returns the empty
        // list itself, which callers can modify.
        if (mComponentClasses.size() == 0) {
            return mComponentList;
        }
        mComponentList.ensureCapacity(mComponentClasses.size());
        loadComponentClasses();
        determineComponentDependenciesOrder();
        return getLoadedComponents();
    }

    private void loadComponentClasses() {
        HashSet<Class<? extends TaltelinComponent>> loadComponents = new HashSet<>();
        //Loop until every registered component, including newly added dependencies, is loaded.
        //Does not check for proper initialization order at this time.
        while (mComponentMap.size() != mComponentClasses.size()) {
            loadComponents.clear();
            for (Class<? extends TaltelinComponent> componentClass : mComponentClasses) {
                if (!mComponentMap.containsKey(componentClass)) {
                    loadComponents.add(componentClass);
                }
            }
            for (Class<? extends TaltelinComponent> componentToLoadClass : loadComponents) {
                loadComponentClass(componentToLoadClass);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void loadComponentClass(Class<? extends TaltelinComponent> componentClass) {
        try {
            if (componentClass.isInterface()) {
                // Interface dependencies are removed rather than instantiated. They must be
                // satisfied by a concrete class registered elsewhere, which buildDependencyGraph
                // checks.
                mComponentClasses.remove(componentClass);
                return;
            }
            // Requires a public no-argument constructor. Any failure here is wrapped in
            // ComponentException.
            final TaltelinComponent taltelinComponent = componentClass.newInstance();
            if (taltelinComponent.getComponentDependencies() != null) {
                mComponentClasses.addAll(taltelinComponent.getComponentDependencies());
            }
            mComponentMap.put(componentClass, taltelinComponent);
            mComponentList.add(taltelinComponent);
            // Only interfaces declared directly on the class are recorded; those on superclasses
            // or inherited by interfaces are not.
            for (Class<?> interfaceClass : componentClass.getInterfaces()) {
                if (TaltelinComponent.class.isAssignableFrom(interfaceClass)) {
                    //noinspection SuspiciousMethodCalls
                    Stack<Class<? extends TaltelinComponent>> stackComponentClasses =
                            mInterfaceComponentMap.get(interfaceClass);

                    if (stackComponentClasses == null) {
                        stackComponentClasses = new Stack<>();
                        mInterfaceComponentMap.put((Class<? extends TaltelinComponent>) interfaceClass,
                                stackComponentClasses);
                    }

                    // Removing before pushing keeps each class once per stack and moves it to the
                    // top, so the latest registration wins.
                    stackComponentClasses.remove(componentClass);
                    stackComponentClasses.push(componentClass);
                }
            }
        } catch (Exception e) {
            final String errMessage = "Unable to load component for " +
                    componentClass.getCanonicalName();
            throw new ComponentException(errMessage, e);
        }
    }

    /**
     * Builds a DependencyGraph and sorts the components in a proper loading order.
     */
    private void determineComponentDependenciesOrder() {
        // Edges point from a component to its dependencies, and the depth-first sort places
        // dependencies first.
        List<Class<? extends TaltelinComponent>> sortedComponentClassList =
                buildDependencyGraph().sortVertices();
        mComponentList.clear();
        for (Class<? extends TaltelinComponent> componentClass : sortedComponentClassList) {
            mComponentList.add(mComponentMap.get(componentClass));
        }
    }

    /**
     * Builds a DependencyGraph based off of the loaded Components dependent classes.
     */
    private DependencyGraph<Class<? extends TaltelinComponent>> buildDependencyGraph() {
        DependencyGraph<Class<? extends TaltelinComponent>> dependencyGraph =
                new DependencyGraph<>();

        for (TaltelinComponent component : mComponentList) {
            if (component.getComponentDependencies() == null || component.getComponentDependencies()
                    .isEmpty()) {
                // Components with no dependencies still need a vertex so they appear in the sorted
                // output.
                dependencyGraph.addVertex(component.getClass());
            } else {
                for (Class<? extends TaltelinComponent> dependency :
                        component.getComponentDependencies()) {
                    if (dependency.isInterface()) {
                        //If an interface mapping is missing.  Something is wrong.
                        // A component was not loaded to meet a dependency.
                        if (!mInterfaceComponentMap.containsKey(dependency)) {
                            String error =
                                    "Dependency \"" + dependency.getSimpleName() + "\" for class " +
                                            component.getClass().getSimpleName() + " not loaded.";
                            throw new ComponentNotLoadedException(error);
                        }
                        // An interface dependency is resolved to the implementation currently on
                        // top of its stack.
                        dependencyGraph.addEdge(component.getClass(),
                                mInterfaceComponentMap.get(dependency).peek());
                    } else {
                        dependencyGraph.addEdge(component.getClass(), dependency);
                    }
                }
            }
        }
        return dependencyGraph;
    }

    @Override
    public List<TaltelinComponent> getLoadedComponents() {
        // Read-only view of the live list, so later registrations show up in it.
        return Collections.unmodifiableList(mComponentList);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends TaltelinComponent> T getComponent(Class<T> component) {
        T componentInstance;
        if (component.isInterface()) {
            if (!mInterfaceComponentMap.containsKey(component)) {
                throw new ComponentNotLoadedException(
                        "Component for interface " + component + " not found.");
            }

            // Resolves to the implementation on top of the interface's stack.
            component = (Class<T>) mInterfaceComponentMap.get(component).peek();
        }
        TaltelinComponent taltelinComponent = mComponentMap.get(component);
        if (taltelinComponent == null) {
            throw new ComponentNotLoadedException(
                    "Component with name " + component + " not found.");
        }
        componentInstance = (T) taltelinComponent;
        return componentInstance;
    }

    @Override
    public void registerComponent(Class<? extends TaltelinComponent> componentClass) {
        if (componentClass.isInterface()) {
            return;
        }
        mComponentClasses.add(componentClass);
        // Reloads everything. Classes already in mComponentMap keep their instances, and only the
        // order is recomputed.
        loadComponents();
    }

    @Override
    public void registerComponentOrThrow(Class<? extends TaltelinComponent> componentClass)
            throws ComponentAlreadyLoadedException {
        if (componentClass.isInterface()) {
            throw new ComponentException("Cannot register an interface component.");
        }
        if (isLoaded(componentClass)) {
            throw new ComponentAlreadyLoadedException(
                    "Component " + componentClass.getSimpleName() + " already loaded.");
        }
        mComponentClasses.add(componentClass);
        loadComponents();
    }

    @Override
    public boolean isLoaded(Class<? extends TaltelinComponent> componentClass) {
        // Also true for an interface that has at least one registered implementation.
        return mComponentMap.containsKey(componentClass) ||
                mInterfaceComponentMap.containsKey(componentClass);
    }

    @Override
    public <T extends TaltelinComponent> void replaceInterfaceComponent(Class<T> interfaceClass,
                                                                 Class<? extends T> implClass) {
        // Load the class if it isn't already
        if (!isLoaded(implClass)) {
            // Registering can throw before the interface check below runs, so an unrelated class
            // may already be loaded when ComponentException is thrown.
            registerComponentOrThrow(implClass);
        }

        if (!TaltelinComponent.class.isAssignableFrom(interfaceClass) ||
                !interfaceClass.isAssignableFrom(implClass)) {
            throw new ComponentException("Component does not implement an interface to replace.");
        }
        //noinspection SuspiciousMethodCalls
        Stack<Class<? extends TaltelinComponent>> stackComponentClasses =
                mInterfaceComponentMap.get(interfaceClass);
        if (stackComponentClasses == null) {
            stackComponentClasses = new Stack<>();
            mInterfaceComponentMap.put(interfaceClass, stackComponentClasses);
        }
        stackComponentClasses.remove(implClass);
        stackComponentClasses.push(implClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends TaltelinComponent> Set<T> getComponentsForInterface(Class<T> interfaceClass) {
        Stack<Class<? extends TaltelinComponent>> stackComponentClassesForInterface =
                getStackComponentClassesForInterface((Class<? extends TaltelinComponent>)
                        interfaceClass);
        // If the interface has no stack, this throws NullPointerException instead of returning an
        // empty set.
        Set<T> components = new HashSet<>(stackComponentClassesForInterface.size());
        for (Class<? extends TaltelinComponent> component : stackComponentClassesForInterface) {
            components.add((T) mComponentMap.get(component));
        }
        return components;
    }

    private Stack<Class<? extends TaltelinComponent>> getStackComponentClassesForInterface(
            Class<? extends TaltelinComponent> interfaceClass) {
        if (!TaltelinComponent.class.isAssignableFrom(interfaceClass)) {
            throw new ComponentException("Interface Class " + interfaceClass.getSimpleName() +
                    " is not a TaltelinComponent.");
        }
        return mInterfaceComponentMap.get(interfaceClass);
    }

    /**
     * A directed graph using an adjacency list implementation for fast processing.
     *
     * @param <T> The type to represent all Components
     */
    static class DependencyGraph<T> {
        private Map<T, Set<T>> dependencyGraph = new HashMap<>();

        public void addVertex(T vertex) {
            if (!dependencyGraph.containsKey(vertex)) {
                dependencyGraph.put(vertex, new HashSet<T>());
            }
        }

        /**
         * Each edge triggers a full cycle check over the graph, so building costs roughly edges
         * times graph size. The edge stays in the graph even when the exception is thrown.
         */
        public void addEdge(T source, T dest) {
            if (!dependencyGraph.containsKey(source)) {
                dependencyGraph.put(source, new HashSet<T>());
            }
            dependencyGraph.get(source).add(dest);
            // Make sure that this doesn't introduce a bad dependency
            if (isCyclic()) {
                throw new IllegalStateException("Adding a dependency from " + source + " to " + dest +
                        " introduces an circular dependency.");
            }
        }

        /**
         * Each vertex is pushed only after all of its dependencies, so iterating the returned
         * Stack from index 0 gives a dependency-first order. Among independent vertices the order
         * follows HashMap iteration.
         */
        public List<T> sortVertices() {
            HashMap<T, Boolean> visitedMap = buildTrackingMap();
            Stack<T> buildOrder = new Stack<>();
            for (T vertex : dependencyGraph.keySet()) {
                if (!visitedMap.get(vertex)) {
                    recursiveTopologicalSort(vertex, buildOrder, visitedMap);
                }
            }
            return buildOrder;
        }

        private void recursiveTopologicalSort(T vertex, Stack<T> resultStack,
                                              HashMap<T, Boolean> visited) {
            visited.put(vertex, true);
            if (dependencyGraph.containsKey(vertex)) {
                for (T dependency : dependencyGraph.get(vertex)) {
                    // Works because buildTrackingMap also adds dependency targets that have no
                    // outgoing edges.
                    if (!visited.get(dependency)) {
                        recursiveTopologicalSort(dependency, resultStack, visited);
                    }
                }
            }
            resultStack.push(vertex);
        }

        private boolean isCyclic() {
            HashMap<T, Boolean> visited = buildTrackingMap();
            HashMap<T, Boolean> onStack = buildTrackingMap();
            for (T vertex : dependencyGraph.keySet()) {
                if (recursiveIsCyclic(vertex, visited, onStack)) {
                    return true;
                }
            }
            return false;
        }

        private boolean recursiveIsCyclic(T vertex, HashMap<T, Boolean> visited,
                                          HashMap<T, Boolean> onStack) {
            // Reaching a vertex that is still on the current path means a back edge, which is a
            // cycle.
            if (onStack.get(vertex)) {
                return true;
            }
            if (visited.get(vertex)) {
                return false;
            }
            visited.put(vertex, true);
            onStack.put(vertex, true);
            if (dependencyGraph.containsKey(vertex)) {
                for (T dependency : dependencyGraph.get(vertex)) {
                    if (recursiveIsCyclic(dependency, visited, onStack)) {
                        return true;
                    }
                }
            }
            // The vertex leaves the current path, so later visits along other paths are not
            // mistaken for cycles.
            onStack.put(vertex, false);
            return false;
        }

        /**
         * Every vertex and every edge target starts as false, so later get() calls never unbox a
         * null.
         */
        private HashMap<T, Boolean> buildTrackingMap() {
            HashMap<T, Boolean> visited = new HashMap<>();
            for (Map.Entry<T, Set<T>> vertexSetEntry : dependencyGraph.entrySet()) {
                visited.put(vertexSetEntry.getKey(), false);
                for (T vertex : vertexSetEntry.getValue()) {
                    visited.put(vertex, false);
                }
            }
            return visited;
        }
    }
}
