package com.taltelin.mobile.pharmacy.domain.repos;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Pharmacy user util class to call the pharmacyrepo without needing the krogercontext reference to be around. 
 */
public class PharmacyUserUtil {

    /**
     * Shared by every caller; the first context passed to getPharmacyUserRepo is kept for the
     * repo's lifetime.
     */
    private static PharmacyUserRepo PHARMACY_REPO;

    /**
     * Returns an Instance of the Pharmacy repository.
     * 
     * @param context
     *            the taltelin context
     * @return the instance of the pharmacy repo
     */
    public static PharmacyUserRepo getPharmacyUserRepo(TaltelinContext context) {
        // Lazy creation without synchronization; two threads arriving together could each build a
        // repo.
        if (null == PHARMACY_REPO) {
            PHARMACY_REPO = new InMemoryPharmacyUserRepoImpl(context);
        }
        return PHARMACY_REPO;
    }

    /**
     * Replaces the shared repo for all later callers; passing null makes the next
     * getPharmacyUserRepo build a fresh in-memory repo.
     */
    public static void updatePharmacyUserRepo(PharmacyUserRepo repo) {
        PHARMACY_REPO = repo;
        
    }
}
