package com.taltelin.mobile.context.test;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinUser;
import com.taltelin.mobile.user.impl.DefaultUserManagerComponent;

/**
 * Class responsible for registering the user manager component and updating the current TaltelinUser.
 */
public class TestTaltelinUserManagerFactory {

    /**
     * Order matters: the component must be registered before it is fetched, and onCreate must run
     * before updateUser.
     */
    public static void createTestTaltelinUserManager(TaltelinContext context, TaltelinUser user) {
        context.getComponentManager().registerComponent(DefaultUserManagerComponent.class);
        context.getComponent(DefaultUserManagerComponent.class).onCreate(context);
        context.getComponent(DefaultUserManagerComponent.class).updateUser(user);
    }
}
