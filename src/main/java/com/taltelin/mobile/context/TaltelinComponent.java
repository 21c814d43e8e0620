package com.taltelin.mobile.context;

import java.util.List;

/**
 * Interface for use within the ComponentManager and Components.
 * Allows resolution of dependencies and initialization.
 */
public interface TaltelinComponent {

    /**
     * @return The dependencies required by this component.
     */
    List<? extends Class<? extends TaltelinComponent>> getComponentDependencies();

}
