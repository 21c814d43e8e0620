package com.taltelin.mobile.pharmacy.service.ws.mocks;

import com.taltelin.mobile.pharmacy.domain.patient.ActiveRelationships;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;

import java.util.ArrayList;
import java.util.List;

/**
 * Stubbed patient relationships, used when the pharmacy stub data feature is on.
 */
public class MockPatientInfoWebService {

    private MockPatientInfoWebService() {
    }

    /**
     * The stubbed user's relationships: the user themself and a child, both active.
     */
    public static ActiveRelationships getActiveRelationships() {
        List<UserRelationship> relationships = new ArrayList<>();
        relationships.add(new UserRelationship("stubuser", "100000001", "Pat Sample", "SELF", "ACTIVE",
                "APPROVED", "Approved"));
        relationships.add(new UserRelationship("stubuser", "100000002", "Sam Sample", "CHILD", "ACTIVE",
                "APPROVED", "Approved"));
        return new ActiveRelationships(relationships, false, false, true, "LINKED");
    }
}
