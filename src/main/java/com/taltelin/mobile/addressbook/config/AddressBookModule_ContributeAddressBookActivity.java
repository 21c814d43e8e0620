package com.taltelin.mobile.addressbook.config;

import android.app.Activity;

import com.taltelin.mobile.addressbook.view.AddressBookActivity;
import com.taltelin.mobile.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the AddressBookActivity subcomponent so dagger.android can inject that activity
 * through the activity-keyed injector map.
 */
@dagger.Module(
    subcomponents = AddressBookModule_ContributeAddressBookActivity.AddressBookActivitySubcomponent.class
)
public abstract class AddressBookModule_ContributeAddressBookActivity {
  /**
   * Private constructor: this abstract module only carries binding declarations and is never
   * instantiated.
   */
  private AddressBookModule_ContributeAddressBookActivity() {
  }

  /**
   * Maps AddressBookActivity.class to this subcomponent's builder; a second binding for the same
   * key would be a duplicate map entry.
   */
  @Binds
  @IntoMap
  @ActivityKey(AddressBookActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddressBookActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface AddressBookActivitySubcomponent extends AndroidInjector<AddressBookActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressBookActivity> {
    }
  }
}
