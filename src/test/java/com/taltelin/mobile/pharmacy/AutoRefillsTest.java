/*
 * Drives the pharmacy screens end to end under Robolectric. It signs in and opens auto refills
 * from the home menu, switches on the first listed prescription and saves. It then opens
 * notifications from the same home screen and expects a message for one enrollment. Each step that
 * reaches the backend is followed by runServices before its results are read.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.patientnotifications.PatientNotificationsActivity;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Auto refills and notifications: a signed-in customer switches a prescription to auto refills
 * from the pharmacy home, saves it, and the pharmacy's notifications tell of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRefillsTest {

    private PharmacyFixture app;

    @Before
    public void setUp() throws Exception {
        // A new fixture is built for every test and stopped in tearDown, so each test drives its
        // own app.
        app = new PharmacyFixture(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPrescriptionEnrolledInAutoRefillsIsToldOf() throws Exception {
        PharmacyHomeActivity home = app.signIn(app.openPharmacyHome(), "rx.customer@example.com", "Pharmacy#1");
        app.click(home, R.id.pharmacy_menu_auto_refills_id);
        AutoRefillsActivity autoRefills = app.next(home, AutoRefillsActivity.class);
        // The list is read only after the queued service calls have run.
        app.runServices();
        assertTrue(PharmacyFixture.texts(autoRefills).toString(),
                PharmacyFixture.texts(autoRefills).contains("Atorvastatin 20 MG Tablet"));
        ListView list = autoRefills.findViewById(R.id.pharmacy_auto_refills_list);
        // An exact 1080 by 4000 measure and layout makes the ListView build its row views; without
        // it, getChildAt(0) has no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.pharmacy_enable_auto_refill_switch)).setChecked(true);
        // The notifications screen is opened only after this save has run, so it can report the
        // enrollment.
        app.click(autoRefills, R.id.pharmacy_auto_refills_save);
        app.runServices();

        app.click(home, R.id.pharmacy_menu_notifications_id);
        PatientNotificationsActivity notifications = app.next(home, PatientNotificationsActivity.class);
        app.runServices();
        List<String> shown = PharmacyFixture.texts(notifications);
        assertTrue(shown.toString(), shown.contains("1 prescription was enrolled in auto refills."));
    }
}
