package com.taltelin.mobile.home.search.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;

public class FilterSelectionNoOptionsActivity extends AbstractFragmentActivity {

    public static final String EXTRA_FILTER_FACET_TITLE = "EXTRA_FILTER_FACET_TITLE";

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_selection_no_options);
        ButterKnife.bind(this);
        enableBackButton();


        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the intent extra key so init can read either bundle with one lookup.
        outState.putString(EXTRA_FILTER_FACET_TITLE, title);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.done_button)
    public void onFilterDoneClick() {
        // The result carries no data; the caller only learns that the user pressed done.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void enableBackButton() {
        Toolbar toolbar = findViewById(R.id.filter_app_bar);
        setSupportActionBar(toolbar);
        // Assumes the layout holds a toolbar with this id; without it the action bar is null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A restored state wins over the launch intent so the title survives rotation;
        // onSaveInstanceState writes it under the same key.
        Bundle extras = savedInstanceState != null ? savedInstanceState : intent.getExtras();

        title = extras.getString(EXTRA_FILTER_FACET_TITLE);
        setTitle(title);
    }
}
