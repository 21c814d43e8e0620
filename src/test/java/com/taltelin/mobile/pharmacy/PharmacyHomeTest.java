/*
 * Checks the pharmacy home's processing-status message once the bootstrap turns that status on:
 * the message text is filled in, it holds exactly one link, and clicking the link opens the site
 * that the link's own text names. The fixture sets up the app, and openPharmacyHome builds the
 * home the way the navigation item launches it. The test then reads the message view right after
 * the home's setup and idle.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The pharmacy home while the pharmacy processes requests slowly: it says so, and the banner's
 * site in the message opens the web site.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyHomeTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        app = new PharmacyFixture(true);
        // Sent after the fixture's own bootstrap update and before the home is opened, so the home
        // is built with the processing-status feature on.
        app.application.getComponent(ConfigurationClient.class).updateBootstrapFeatures(Arrays.asList(
                new ConfigurationFeature("pharmacy", true),
                new ConfigurationFeature("pharmacyProcessingStatus", true)));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theProcessingMessageLinksTheBannersSite() {
        PharmacyHomeActivity home = app.openPharmacyHome();
        TextView message = home.findViewById(R.id.pharmacy_processing_in_process_msg2_id);
        String text = message.getText().toString();
        assertTrue(text, !text.contains("#{"));
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(text, 1, links.length);
        String site = text.substring(((Spanned) message.getText()).getSpanStart(links[0]),
                ((Spanned) message.getText()).getSpanEnd(links[0]));
        links[0].onClick(message);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("http://www." + site, web.getDataString());
    }
}
