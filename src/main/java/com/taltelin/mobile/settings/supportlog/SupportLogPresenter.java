package com.taltelin.mobile.settings.supportlog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.dump_log.components.DumpLogManagerComponent;
import com.taltelin.mobile.dump_log.domain.DumpLog;
import com.taltelin.mobile.dump_log.interactor.DumpLogInteractor;
import com.taltelin.mobile.util.Lce;

import java.util.List;

import javax.inject.Inject;


/**
 * Reads the support log (the errors the app has kept, each with the time and the id support can
 * look it up by) and hands it to the support log screen on the main thread.
 */
public class SupportLogPresenter implements DumpLogInteractor.DumpLogReceiver {

    /**
     * The support log screen.
     */
    public interface View {
        void showLogs(List<DumpLog> logs);

        void showError();
    }

    private final TaltelinContext taltelinContext;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private View view;

    @Inject
    public SupportLogPresenter(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    public void attachView(@Nullable View view) {
        this.view = view;
    }

    /**
     * Reads the log; the answer comes through the attached view.
     */
    public void loadLogs() {
        DumpLogManagerComponent dumpLogManager = taltelinContext.getComponent(DumpLogManagerComponent.class);
        if (dumpLogManager != null) {
            dumpLogManager.getLogDumps(this);
        } else if (view != null) {
            view.showError();
        }
    }

    @Override
    public void update(final Lce<List<DumpLog>> lce) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view == null || lce.isLoading()) {
                    return;
                }
                if (lce.hasData() && lce.getData() != null) {
                    view.showLogs(lce.getData());
                } else {
                    view.showError();
                }
            }
        });
    }
}
