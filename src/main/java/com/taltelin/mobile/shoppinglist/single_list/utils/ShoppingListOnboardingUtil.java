package com.taltelin.mobile.shoppinglist.single_list.utils;

import com.taltelin.mobile.context.TaltelinContext;

import javax.inject.Inject;

/**
 * Util class to set the onboarding seen flag for the user
 */
public class ShoppingListOnboardingUtil {

    private TaltelinContext taltelinContext;

    /**
     * Preference key for the seen flag; it must not change, or users who have already seen
     * onboarding will see it again.
     */
    private static final String ONBOARDING_SEEN_FLAG = "SHOPPING_LIST_ONBOARDING_SEEN";


    @Inject
    public ShoppingListOnboardingUtil(TaltelinContext taltelinContext){
        this.taltelinContext = taltelinContext;
    }

    /**
     * Sets the onboarding seen flag to true
     */
    public void setAsSeen(){
        taltelinContext.getPreferencesManager().setBoolean(ONBOARDING_SEEN_FLAG, true);
    }

    /**
     * sets the seen flag to false
     */
    public void resetSeenFlag(){
        taltelinContext.getPreferencesManager().setBoolean(ONBOARDING_SEEN_FLAG, false);
    }
}
