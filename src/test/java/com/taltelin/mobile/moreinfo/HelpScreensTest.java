/*
 * Opens the help screens under Robolectric and checks the text of every visible TextView in their
 * windows. shown(...) builds an activity up to resumed, runs the main looper for a simulated
 * second so that deferred work lands, walks the decor view and then destroys the activity. The FAQ
 * test taps each topic on the list and opens the activity that the tap started in the same way.
 */
package com.taltelin.mobile.moreinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The help screens that the navigation menu opens, under MyApplication: the FAQ's topics, the
 * customer service form and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void helpScreensShowTheirContent() {
        Application application = RuntimeEnvironment.getApplication();
        // Each screen is judged only by whether a known string shows anywhere in its visible
        // texts.
        assertTrue(shown(FaqFragmentActivity.class).contains(application.getString(R.string.faq_topic_general)));
        assertTrue(shown(CustomerServiceFragmentActivity.class)
                .contains(application.getString(R.string.action_bar_customer_service_description)));

        // the about screen reads the signing certificate, which an installed app has and
        // Robolectric's unsigned install lacks
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // The signature set just above must be in place before this screen is built.
        List<String> about = shown(AboutFragmentActivity.class);
        // Only the "Version " prefix is checked, not the version number that follows it.
        assertTrue(about.toString(), about.toString().contains("Version "));
    }

    /** Each FAQ topic opened from the list shows its questions and answers, with the banner's words. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    public void faqTopicsAnswerTheirQuestions() {
        // The tall qualifier on this test gives the list room to lay out every topic that the loop
        // taps by its text.
        Application application = RuntimeEnvironment.getApplication();
        ActivityController<FaqFragmentActivity> faq = Robolectric.buildActivity(FaqFragmentActivity.class,
                new Intent(application, FaqFragmentActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each pair is a topic title to tap and a text that the topic's detail screen must show.
        String[][] topics = {
                {application.getString(R.string.faq_topic_general), "What can I do with the Taltelin app?"},
                {application.getString(R.string.faq_topic_coupons), application.getString(R.string.faq_digital_coupons_question_1_text)},
                {application.getString(R.string.faq_topic_krogerpay), application.getString(R.string.faq_krogerpay_question_9_text)},
                {application.getString(R.string.faq_topic_rewards), "How do I earn rewards with my Plus Card?"}};
        for (String[] topic : topics) {
            com.taltelin.mobile.recipes.Screens.tap(faq.get(), topic[0]);
            // The tap starts the detail screen, and its intent is opened through shown(Intent).
            Intent detail = shadowOf(faq.get()).getNextStartedActivity();
            List<String> texts = shown(detail);
            assertTrue(texts.toString(), texts.contains(topic[1]));
            // Beyond the expected text, a topic must show more than 4 texts, and none of them may
            // match the numbered "Question N about"/"Answer N about" pattern.
            assertTrue(texts.toString(), texts.size() > 4);
            assertTrue(texts.toString(), !texts.toString().matches(".*(Question|Answer) \\d+ about.*"));
        }
        faq.pause().stop().destroy();
    }

    private static List<String> shown(Class<? extends Activity> screen) {
        return shown(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static List<String> shown(Intent intent) {
        // Unchecked because the class is loaded by name from the intent's component; classOf turns
        // a missing class into an AssertionError.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) classOf(intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), texts);
        controller.pause().stop().destroy();
        return texts;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Collects depth-first in view-tree order; a view that is not VISIBLE skips its whole subtree,
     * and empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
