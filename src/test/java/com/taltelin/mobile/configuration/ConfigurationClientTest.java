/*
 * Checks how ConfigurationClient reports bootstrap features and feature toggles through a test
 * TaltelinContext. setUp builds a fresh context and registers ConfigurationClient in its component
 * manager before any test asks the context for it. Feature toggles are held by the static
 * FeatureSet rather than by the context, so tearDown clears them after every test. The bootstrap
 * test expects each updateBootstrapFeatures call to replace what the last call set. The toggle
 * test switches one toggle on through FeatureSet and reads it back through ConfigurationComponent.
 */
package com.taltelin.mobile.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.test.TestTaltelinContextFactory;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The configuration a context hands out: bootstrap features as the bootstrap last answered them,
 * and feature toggles as they are switched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationClientTest {

    private TaltelinContext taltelinContext;

    @Before
    public void setUp() {
        taltelinContext = TestTaltelinContextFactory.createTaltelinContext(
                RuntimeEnvironment.getApplication());
        // Registration comes first so that the tests' getComponent(ConfigurationClient.class)
        // calls have a component to return.
        taltelinContext.getComponentManager().registerComponent(ConfigurationClient.class);
    }

    @After
    public void tearDown() {
        // FeatureSet keeps the enabled toggles statically, outside the per-test context, so
        // without this reset a toggle switched on in one test would still be on in the next.
        FeatureSet.setEnabledFeatures(null);
    }

    @Test
    public void bootstrapFeaturesFollowTheLastBootstrapAnswer() {
        // Before any update, CART reads as off.
        assertFalse(ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeature.CART));

        // Features arrive by string name; the test expects "cart", "nuroDelivery" and
        // "instoreMode" to map to CART, NURO_DELIVERY and INSTORE_MODE, and the optional third
        // argument to be the feature's toggle value.
        taltelinContext.getComponent(ConfigurationClient.class).updateBootstrapFeatures(Arrays.asList(
                new ConfigurationFeature("cart", true),
                new ConfigurationFeature("nuroDelivery", true, "01400512,01400513"),
                new ConfigurationFeature("instoreMode", false)));

        assertTrue(ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeature.CART));
        assertFalse(ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeature.INSTORE_MODE));
        assertEquals("01400512,01400513", ConfigurationClient.getBootstrapFeatureToggleValue(
                taltelinContext, BootstrapFeature.NURO_DELIVERY));
        // A feature sent without a value has a null value even though it is enabled.
        assertNull(taltelinContext.getComponent(ConfigurationComponent.class)
                .getBootstrapFeatureValue(BootstrapFeature.CART));

        // A null list clears what the earlier update set, so CART reads as off again.
        taltelinContext.getComponent(ConfigurationClient.class).updateBootstrapFeatures(null);

        assertFalse(ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeature.CART));
        // Asking about a null feature answers false rather than failing.
        assertFalse(taltelinContext.getComponent(ConfigurationComponent.class).isBootstrapFeatureEnabled(null));
    }

    @Test
    public void featureTogglesAreOffUntilSwitchedOn() {
        assertFalse(ConfigurationClient.isFeatureToggleEnabled(taltelinContext,
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_REENTER_MINUTES));

        // The map is keyed by the toggle's feature name and carries its value, here "30", which
        // getFeatureToggleValue hands back unchanged.
        FeatureSet.setEnabledFeatures(Collections.singletonMap(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_REENTER_MINUTES.getFeatureName(), "30"));

        ConfigurationComponent configuration = taltelinContext.getComponent(ConfigurationComponent.class);
        assertTrue(configuration.isFeatureToggleEnabled(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_REENTER_MINUTES));
        assertEquals("30", configuration.getFeatureToggleValue(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_REENTER_MINUTES));
        // byName finds the toggle by the name "IN_STORE_REENTER_MINUTES", without the
        // FEATURE_TOGGLE_ prefix of the constant.
        assertEquals(FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_REENTER_MINUTES,
                FeatureSet.byName("IN_STORE_REENTER_MINUTES"));
        // Whatever byName returns for an unknown name, isFeatureToggleEnabled reports it as off.
        assertFalse(configuration.isFeatureToggleEnabled(FeatureSet.byName("no such toggle")));
    }
}
