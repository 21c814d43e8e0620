/*
 * Runs AnalyticsSyncJob.onRunJob directly, with the analytics content provider registered under
 * Robolectric and a TaltelinContext that answers only the user manager lookup. The API records
 * each request body and answers with a chosen HTTP status. Every job is an anonymous subclass that
 * reads and deletes through the test's content resolver. Jobs built by newJob also count
 * scheduleEvents calls instead of scheduling. One test instead sends through the app's own
 * Retrofit to a local backend. JUnit makes a new instance for each test, so sentBodies and
 * scheduled start empty every time.
 */
package com.taltelin.mobile.analyticsmanager.usageanalytics.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.evernote.android.job.Job;
import com.taltelin.mobile.analyticsmanager.api.UsageAnalyticsApi;
import com.taltelin.mobile.analyticsmanager.usageanalytics.dagger.UsageAnalyticsModule_ProvidesUsageAnalyticsApiFactory;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsContentProvider;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsContract;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsSchema;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.service.EventService;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinComponentManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.ErrorResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import local.backend.LocalBackend;

/**
 * The usage analytics sync job: it sends the stored events in batches of ten, as one
 * {"actions":[...]} body, and deletes them only once the server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsSyncJobTest {

    /**
     * Resolver of the Robolectric application. Events are inserted and counted through it, and the
     * jobs use it too.
     */
    private ContentResolver contentResolver;
    /**
     * Each body the API receives, in the order sent.
     */
    private final List<String> sentBodies = new ArrayList<>();
    /**
     * Number of scheduleEvents calls made by jobs from newJob.
     */
    private int scheduled;

    @Before
    public void setUp() {
        // Registers the provider under its authority so that resolver calls on
        // USAGE_ANALYTICS_ROOT_URI reach it. This has to happen before any event is stored.
        Robolectric.setupContentProvider(UsageAnalyticsContentProvider.class, UsageAnalyticsContract.AUTHORITY);
        contentResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void aSignedInUsersEventsAreSentInBatchesOfTenAndDeletedOnceSent() {
        // Twelve events is more than one batch of ten.
        storeEvents(12);

        Job.Result result = newJob(true, 200).onRunJob(null);

        assertEquals(Job.Result.SUCCESS, result);
        // A single run sends a single body: events 0 to 9 are checked by the start and end of that
        // body.
        assertEquals(1, sentBodies.size());
        assertTrue(sentBodies.get(0).startsWith("{\"actions\":[{\"name\":\"event-0\"}"));
        assertTrue(sentBodies.get(0).endsWith("{\"name\":\"event-9\"}]}"));
        // the two events left are synced by the next run, which is scheduled
        assertEquals(2, storedEventCount());
        // 12 stored minus 10 sent leaves 2, and the run asks for exactly one follow-up run.
        assertEquals(1, scheduled);
    }

    @Test
    public void nothingIsReadOrSentForAUserWhoIsNotSignedIn() {
        storeEvents(3);

        // userManager(false) makes isAuthenticated return false.
        Job.Result result = newJob(false, 200).onRunJob(null);

        assertEquals(Job.Result.FAILURE, result);
        assertTrue(sentBodies.isEmpty());
        assertEquals(3, storedEventCount());
    }

    @Test
    public void eventsTheServerRefusesAreKeptForTheNextRun() {
        storeEvents(3);

        Job.Result result = newJob(true, 500).onRunJob(null);

        assertEquals(Job.Result.FAILURE, result);
        // The body was sent once, but the 500 answer leaves all 3 events stored and schedules
        // nothing.
        assertEquals(1, sentBodies.size());
        assertEquals(3, storedEventCount());
        assertEquals(0, scheduled);
    }

    @Test
    public void aRunWithNoEventsSucceedsWithoutCallingTheServer() {
        // The store is empty, so there is nothing to send.
        Job.Result result = newJob(true, 200).onRunJob(null);

        assertEquals(Job.Result.SUCCESS, result);
        assertTrue(sentBodies.isEmpty());
        assertEquals(0, scheduled);
    }

    @Test
    public void storedEventsReachTheBackendThroughTheAppsRetrofit() throws Exception {
        // Port 0 lets the system pick a free port.
        LocalBackend backend = LocalBackend.start(0);
        try {
            storeEvents(3);
            NetworkModule module = new NetworkModule();
            // Builds Retrofit through the same NetworkModule factory methods the app uses: Gson
            // converter, the backend's base URL, a plain OkHttpClient and both call adapters.
            retrofit2.Retrofit retrofit = NetworkModule_ProvideRetrofit$http_adapter_releaseFactory
                    .proxyProvideRetrofit$http_adapter_release(module,
                            NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
                                    .proxyProvideJsonConverterFactory$http_adapter_release(module,
                                            NetworkModule_ProvideGson$http_adapter_releaseFactory
                                                    .proxyProvideGson$http_adapter_release(module)),
                            okhttp3.HttpUrl.get(backend.baseUrl()), new okhttp3.OkHttpClient(),
                            new ErrorHandlingCallAdapter.Factory(), new LiveDataCallAdapterFactory());
            UsageAnalyticsApi api =
                    UsageAnalyticsModule_ProvidesUsageAnalyticsApiFactory.proxyProvidesUsageAnalyticsApi(retrofit);
            // Only the resolver is overridden here, so scheduleEvents runs the job's own code.
            AnalyticsSyncJob job = new AnalyticsSyncJob(taltelinContext(userManager(true)), new EventService(), api) {
                @Override
                protected ContentResolver getContentResolver() {
                    return contentResolver;
                }
            };

            assertEquals(Job.Result.SUCCESS, job.onRunJob(null));

            // The backend keeps the actions it received. All 3 events arrive in order, with
            // event-2 last, and are then deleted from the store.
            assertEquals(3, backend.clickstream.actions().size());
            assertEquals("event-2", backend.clickstream.actions().get(2).getAsJsonObject().get("name").getAsString());
            assertEquals(0, storedEventCount());
        } finally {
            backend.stop();
        }
    }

    private void storeEvents(int count) {
        for (int i = 0; i < count; i++) {
            // Each event is stored as a JSON object string. For example, i = 0 gives
            // {"name":"event-0"}, which is the text the body assertions match.
            contentResolver.insert(UsageAnalyticsContract.USAGE_ANALYTICS_ROOT_URI,
                    UsageAnalyticsSchema.toContentValues("{\"name\":\"event-" + i + "\"}"));
        }
    }

    private int storedEventCount() {
        // Asks only for _id, since only the row count is needed. try-with-resources closes the
        // cursor.
        try (Cursor cursor = contentResolver.query(UsageAnalyticsContract.USAGE_ANALYTICS_ROOT_URI,
                new String[]{"_id"}, null, null, null)) {
            return cursor.getCount();
        }
    }

    private AnalyticsSyncJob newJob(boolean signedIn, int responseCode) {
        TaltelinContext taltelinContext = taltelinContext(userManager(signedIn));
        return new AnalyticsSyncJob(taltelinContext, new EventService(), api(responseCode)) {
            @Override
            protected ContentResolver getContentResolver() {
                return contentResolver;
            }

            @Override
            protected void scheduleEvents() {
                scheduled++;
            }
        };
    }

    /**
     * The server: records each body and answers with the given code.
     */
    private UsageAnalyticsApi api(final int responseCode) {
        // UsageAnalyticsApi is used as a lambda, so its single method takes the request body and
        // returns the call.
        return body -> call(body, responseCode);
    }

    @SuppressWarnings("unchecked")
    private Call<Void, ErrorResponse> call(RequestBody body, int responseCode) {
        // The Call is a dynamic proxy that supports only execute. Any other method of Call throws
        // UnsupportedOperationException, so a job that used something else would fail the test.
        return (Call<Void, ErrorResponse>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Call.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("execute")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    Buffer buffer = new Buffer();
                    // The body is written out when execute runs, so the text recorded is exactly
                    // what the job built.
                    body.writeTo(buffer);
                    sentBodies.add(buffer.readUtf8());
                    // Status codes below 300 give a success with no body. Anything else gives an
                    // error with that code and a body of {}; for example, 500 gives error(500,
                    // "{}").
                    retrofit2.Response<Void> response = responseCode < 300
                            ? retrofit2.Response.success(null)
                            : retrofit2.Response.error(responseCode,
                                    ResponseBody.create(MediaType.parse("application/json"), "{}"));
                    return new Response<Void, ErrorResponse>(response, null);
                });
    }

    private static TaltelinUserManagerComponent userManager(final boolean signedIn) {
        // The proxy answers only isAuthenticated; any other call on the user manager throws.
        return (TaltelinUserManagerComponent) Proxy.newProxyInstance(
                AnalyticsSyncJobTest.class.getClassLoader(),
                new Class<?>[]{TaltelinUserManagerComponent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("isAuthenticated")) {
                        return signedIn;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    private static TaltelinContext taltelinContext(final TaltelinUserManagerComponent userManager) {
        // Only getApplicationContext and getComponent return values; every other getter returns
        // null.
        return new TaltelinContext() {
            @Override
            public TaltelinContext getParentContext() {
                return null;
            }

            @Override
            public Context getApplicationContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public TaltelinBanner getBanner() {
                return null;
            }

            @Override
            public TaltelinVersion getVersion() {
                return null;
            }

            @Override
            public TaltelinComponentManager getComponentManager() {
                return null;
            }

            @Override
            public TaltelinPreferencesManager getPreferencesManager() {
                return null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends TaltelinComponent> T getComponent(Class<T> component) {
                if (component == TaltelinUserManagerComponent.class) {
                    return (T) userManager;
                }
                // Asking for any other component throws, naming the class that was requested.
                throw new IllegalArgumentException(component.getName());
            }
        };
    }
}
