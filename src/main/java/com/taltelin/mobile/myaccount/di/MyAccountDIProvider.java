package com.taltelin.mobile.myaccount.di;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Singleton enum for MyAccountComponent
 */
public enum MyAccountDIProvider {
    /**
     * The single instance holds one lazily built component for the whole process.
     */
    INSTANCE;

    private MyAccountComponent component;

    /**
     * Returns the MyAccount component, initializing it if necessary
     *
     * @return MyAccountComponent
     */
    public MyAccountComponent getComponent(){
        // The component is built on first use and reused afterwards. This requires the network
        // component provider to be ready on that first call.
        if(component == null){
            component = DaggerMyAccountComponent.builder()
                    .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
                    .build();
        }
        return component;
    }
}
