package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.pickup.reminder.view.PostOrderNotificationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so PostOrderNotificationFragment can be
 * injected from the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributePostOrderNotificationFragment.PostOrderNotificationFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributePostOrderNotificationFragment {
    private HomeScreenModule_ContributePostOrderNotificationFragment() {}

    /**
     * Keys the builder by PostOrderNotificationFragment; a duplicate key for that class in another
     * included module fails the Dagger graph at build time.
     */
    @Binds
    @IntoMap
    @FragmentKey(PostOrderNotificationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(PostOrderNotificationFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope ties scoped bindings to one PostOrderNotificationFragment instance; each new
     * fragment gets its own subcomponent.
     */
    @FragmentScope
    @Subcomponent
    public interface PostOrderNotificationFragmentSubcomponent extends AndroidInjector<PostOrderNotificationFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PostOrderNotificationFragment> { }
    }
}
