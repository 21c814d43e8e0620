package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.addprescription.ReviewRequestActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Module which contributes {@link ReviewRequestActivity} w/its injector factory
 * 
 *  
 */
@dagger.Module(subcomponents = PharmacyAddRxModule_ContributeReviewRequestActivity.ReviewRequestActivitySubcomponent.class)
public abstract class PharmacyAddRxModule_ContributeReviewRequestActivity {

	/**
	 * The private constructor keeps the module from being instantiated.
	 */
	private PharmacyAddRxModule_ContributeReviewRequestActivity() {
		// does nothing
	}

	/**
	 * Maps ReviewRequestActivity to this subcomponent's builder in the activity injector map.
	 */
	@Binds
	@IntoMap
	@ActivityKey(ReviewRequestActivity.class)
	abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
			ReviewRequestActivitySubcomponent.Builder builder);

	/**
	 * With no modules of its own, the activity sees only bindings from the parent graph.
	 */
	@ActivityScope
	@Subcomponent
	public interface ReviewRequestActivitySubcomponent extends AndroidInjector<ReviewRequestActivity> {

		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<ReviewRequestActivity> {
			// do nothing
		}
	}

}
