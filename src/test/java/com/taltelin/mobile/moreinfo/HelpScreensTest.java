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
        assertTrue(shown(FaqFragmentActivity.class).contains(application.getString(R.string.faq_topic_general)));
        assertTrue(shown(CustomerServiceFragmentActivity.class)
                .contains(application.getString(R.string.action_bar_customer_service_description)));

        // the about screen reads the signing certificate, which an installed app has and
        // Robolectric's unsigned install lacks
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        List<String> about = shown(AboutFragmentActivity.class);
        assertTrue(about.toString(), about.toString().contains("Version "));
    }

    private static List<String> shown(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), texts);
        controller.pause().stop().destroy();
        return texts;
    }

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
