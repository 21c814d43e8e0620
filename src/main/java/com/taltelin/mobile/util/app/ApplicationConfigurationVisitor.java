package com.taltelin.mobile.util.app;

/**
 * Visitor for ApplicationConfiguration
 * 
 * @param <R>
 */
public interface ApplicationConfigurationVisitor<R> {

    /**
     * There is one method per constant; adding a constant needs a new method here and a matching
     * visit override.
     */
    public R visitLocal();

    public R visitDev();
    
    public R visitStage();
    
    public R visitProd();
}
