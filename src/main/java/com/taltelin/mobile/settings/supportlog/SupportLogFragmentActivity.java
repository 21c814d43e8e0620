/*
 * Lists the support log as plain text rows: onCreate makes the presenter from the application's
 * context, attaches itself as its view and asks for the logs. Answers come back through showLogs
 * or showError, and onDestroy detaches the view so later answers are dropped.
 */
package com.taltelin.mobile.settings.supportlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.dump_log.domain.DumpLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Settings' support log: the errors the app has kept, newest first, each with its time and the id
 * support can look it up by.
 */
public class SupportLogFragmentActivity extends AppCompatActivity implements SupportLogPresenter.View {

    private SupportLogPresenter presenter;

    private ArrayAdapter<String> adapter;

    private TextView message;

    public static Intent buildSupportLogFragmentActivity(Context context) {
        return new Intent(context, SupportLogFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_log);
        setTitle(R.string.support_log_title);
        message = findViewById(R.id.support_log_message);
        // The backing list must be mutable, because showLogs clears and refills the adapter on
        // each answer.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.support_log_list)).setAdapter(adapter);
        presenter = new SupportLogPresenter(((TaltelinContextProvider) getApplication()).getTaltelinContext());
        // Attach before loading, since the presenter drops any answer that arrives while no view
        // is attached.
        presenter.attachView(this);
        presenter.loadLogs();
    }

    @Override
    protected void onDestroy() {
        presenter.attachView(null);
        super.onDestroy();
    }

    @Override
    public void showLogs(List<DumpLog> logs) {
        adapter.clear();
        // Walks backwards, so the last log received is listed first: logs [A, B, C] show as C, B,
        // A.
        for (int i = logs.size() - 1; i >= 0; i--) {
            DumpLog log = logs.get(i);
            // Each row holds the log's time in 24-hour form, then two spaces and its correlation
            // id.
            adapter.add(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(log.getTimeStamp())) + "  " + log.getCorrelationId());
        }
        // Clearing the text also removes any earlier error message.
        message.setText(logs.isEmpty() ? getString(R.string.support_log_empty) : "");
    }

    @Override
    public void showError() {
        message.setText(R.string.support_log_error);
    }
}
