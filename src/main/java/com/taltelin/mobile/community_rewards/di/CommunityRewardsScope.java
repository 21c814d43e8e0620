package com.taltelin.mobile.community_rewards.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * RUNTIME retention as Dagger scopes require; no binding in the module uses it, so presenters are
 * not cached per component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface CommunityRewardsScope {
}
