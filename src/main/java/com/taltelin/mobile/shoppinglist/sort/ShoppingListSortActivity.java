package com.taltelin.mobile.shoppinglist.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.recyclerview.SimpleDividerItemDecoration;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListComponentProvider;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;

import javax.inject.Inject;

/**
 * Screen for choosing the shopping list sort; the choice is handed to the presenter, which closes
 * this screen afterward.
 */
public class ShoppingListSortActivity extends AbstractMenuFragmentActivity implements ShoppingListSortContract.View,
        SortOptionsAdapter.ItemSelectedListener {

    private static final String EXTRA_SHOPPING_BASKET_ID = "com.taltelin.mobile.shoppinglist.single_list.view.basketID";

    @Inject
    ShoppingListSortContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.shopping_list_sort_recycler)
    RecyclerView recyclerView;

    private String basketId;

    private Unbinder unbinder;

    @NonNull
    public static Intent buildIntent(@NonNull Context from, @NonNull String basketId) {
        return new Intent(from, ShoppingListSortActivity.class)
                .putExtra(EXTRA_SHOPPING_BASKET_ID, basketId);
    }

    @NonNull
    public static Intent buildIntent(@NonNull Context from) {
        // Without a basket id, getBasketId returns null.
        return new Intent(from, ShoppingListSortActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Monitoring hooks wrap each lifecycle call; the ENTER and EXIT pairs in
        // onOptionsItemSelected must stay balanced on every return path.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);
        setupToolBar();
        hideBottomNavigation();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SortOptionsAdapter adapter = new SortOptionsAdapter(getTaltelinContext(), this);
        recyclerView.setAdapter(adapter);

        SimpleDividerItemDecoration dividerItemDecoration = new SimpleDividerItemDecoration(this);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Injection runs before attachView, so the presenter field is set by the time it is first
        // used.
        ShoppingListComponentProvider.getComponent().inject(this);
        if (getIntent().hasExtra(EXTRA_SHOPPING_BASKET_ID)) {
            basketId = getIntent().getStringExtra(EXTRA_SHOPPING_BASKET_ID);
        }
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_list_sort;
    }

    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
        // The view is detached after super.onDestroy, so a delayed finish already posted by
        // navigateToShoppingList still runs afterward.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);

        if (item.getItemId() == android.R.id.home) {
            // Up navigation goes through onBackPressed so it plays the same exit animation as the
            // back key.
            onBackPressed();
            Callback.onOptionsItemSelected_EXIT();
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        Callback.onOptionsItemSelected_EXIT();
        return handled;
    }

    @Override
    public void signOutForced() {
        super.signOutForced();
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.LISTS);
    }

    // Implements ShoppingListSortContract.View
    @Override
    public void navigateToShoppingList() {
        // The finish is delayed by 250 ms, presumably so the new checkbox state can be seen before
        // the screen closes.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 250);
    }

    private void setupToolBar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new IllegalStateException(ShoppingListActivity.class.getName()
                    + " requires an ActionBar");
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.list_sort_title);

        replaceDrawerIconWithBackButton();

    }

    @Override
    public String getBasketId() {
        return basketId;
    }

    @Override
    public void onSortSelected(ShoppingListSort selectedSort) {
        presenter.onSortSelected(selectedSort);
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
