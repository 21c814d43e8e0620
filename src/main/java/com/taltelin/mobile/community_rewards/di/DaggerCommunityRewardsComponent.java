package com.taltelin.mobile.community_rewards.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.community_rewards.CommunityRewardsPresenter;
import com.taltelin.mobile.community_rewards.ProfileCommunityRewardsFragment;
import com.taltelin.mobile.community_rewards.ProfileCommunityRewardsFragmentActivity;
import com.taltelin.mobile.community_rewards.ProfileCommunityRewardsFragment_MembersInjector;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponent;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Map;

/**
 * Holds only the NetworkComponent; every injector and presenter is rebuilt on each inject call
 * rather than cached.
 */
public final class DaggerCommunityRewardsComponent implements CommunityRewardsComponent {
	private NetworkComponent networkComponent;

	private DaggerCommunityRewardsComponent(DaggerCommunityRewardsComponent.Builder builder) {
		initialize(builder);
	}

	public static CommunityRewardsComponent.Builder builder() {
		return new DaggerCommunityRewardsComponent.Builder();
	}

	/**
	 * Both maps must be non-null; a null from NetworkComponent throws NullPointerException with
	 * the given message.
	 */
	private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
		Map fragmentInjectorMap = Preconditions.checkNotNull(networkComponent
				.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
		Map fragmentKeysMap = Preconditions.checkNotNull(networkComponent
				.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap, fragmentKeysMap);
	}

	/**
	 * New presenter per call, so each injected fragment gets its own instance.
	 */
	private CommunityRewardsPresenter getCommunityRewardsPresenter() {
		return CommunityRewardsModule_CommunityRewardsPresenterFactory.proxyCommunityRewardsPresenter(
				Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * Same as the support-fragment variant but for framework android.app.Fragment, which the
	 * activity also needs.
	 */
	private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
		Map fragmentInjectorMap = Preconditions.checkNotNull(networkComponent
				.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
		Map fragmentKeysMap = Preconditions.checkNotNull(networkComponent
				.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap, fragmentKeysMap);
	}

	/**
	 * Builder has already rejected a null NetworkComponent, so this field is never null
	 * afterwards.
	 */
	private void initialize(final DaggerCommunityRewardsComponent.Builder builder) {
		this.networkComponent = builder.networkComponent;
	}

	@Override
	public void inject(ProfileCommunityRewardsFragment fragment) {
		injectProfileCommunityRewardsFragment(fragment);
	}

	@Override
	public void inject(ProfileCommunityRewardsFragmentActivity profileCommunityRewardsFragmentActivity) {
		injectProfileCommunityRewardsFragmentActivity(profileCommunityRewardsFragmentActivity);
	}

	/**
	 * Child injector is set before the presenter; both are plain field injections, so a fragment
	 * injected twice gets a fresh presenter.
	 */
	private ProfileCommunityRewardsFragment injectProfileCommunityRewardsFragment(ProfileCommunityRewardsFragment instance) {
		DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
		ProfileCommunityRewardsFragment_MembersInjector.injectPresenter(instance, getCommunityRewardsPresenter());
		return instance;
	}

	/**
	 * An activity receives both fragment injectors but no presenter.
	 */
	private ProfileCommunityRewardsFragmentActivity injectProfileCommunityRewardsFragmentActivity(ProfileCommunityRewardsFragmentActivity instance) {
		DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
		DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
		return instance;
	}

	private static final class Builder implements CommunityRewardsComponent.Builder {
		private NetworkComponent networkComponent;

		@Override
		public CommunityRewardsComponent build() {
			// Fails at build time rather than at first injection when the dependency was omitted.
			if (networkComponent == null) {
				throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
			} else {
				return new DaggerCommunityRewardsComponent(this);
			}
		}

		@Override
		public DaggerCommunityRewardsComponent.Builder networkComponent(NetworkComponent networkComponent) {
			// Null is rejected immediately, so the error points at the caller.
			this.networkComponent = Preconditions.checkNotNull(networkComponent);
			return this;
		}
	}
}
