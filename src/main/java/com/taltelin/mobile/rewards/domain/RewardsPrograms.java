package com.taltelin.mobile.rewards.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's loyalty programs, kept together so the list can be saved and restored as one
 * value.
 */
public class RewardsPrograms implements Serializable {

    private final List<RewardsProgram> programs;

    public RewardsPrograms(List<RewardsProgram> programs) {
        this.programs = programs;
    }

    public List<RewardsProgram> getPrograms() {
        return programs;
    }
}
