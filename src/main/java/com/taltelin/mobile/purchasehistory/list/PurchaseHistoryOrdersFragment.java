/*
 * Shows one status's online orders as a list tab. On view creation it injects a presenter,
 * attaches to it, installs a vertical list with an adapter that uses this fragment as its host,
 * gives the presenter the subclass's status and then asks it to set up the view. The contract's
 * view methods let the presenter switch the screen between four states: a loading or failure text
 * in one shared TextView, an empty state whose button opens the home search, a progress bar, and
 * the order list. The presenter is detached when the view is destroyed.
 */
package com.taltelin.mobile.purchasehistory.list;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider;
import com.taltelin.mobile.purchasehistory.model.OrderStatus;
import com.taltelin.mobile.purchasehistory.model.OrderSummary;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistory;
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryAdapter;

import javax.inject.Inject;

/**
 * A purchase history tab listing the online orders of one status; {@link PendingOrdersFragment}
 * and {@link CancelledOrdersFragment} say which status and how a row looks and opens.
 */
public abstract class PurchaseHistoryOrdersFragment extends ButterKnifeFragment
        implements PurchaseHistoryOrdersFragmentContract.View, PurchaseHistoryAdapter.Host<OrderSummary> {

    @BindView(R.id.purchase_history_no_orders_view)
    LinearLayout noOrdersView;

    @BindView(R.id.purchase_history_message)
    TextView purchaseHistoryMessage;

    @BindView(R.id.purchase_history_spinner)
    ProgressBar progressBar;

    @BindView(R.id.purchase_history_orders_list)
    RecyclerView recyclerView;

    @BindView(R.id.purchase_history_no_orders_button)
    Button noOrdersButton;

    /**
     * Filled by the component in onViewCreated, so it is null until then.
     */
    @Inject
    PurchaseHistoryOrdersFragmentContract.Presenter presenter;

    /**
     * Created in onViewCreated; refreshAdapter and displayPurchaseHistory both act on it.
     */
    protected PurchaseHistoryAdapter<OrderSummary> adapter;

    /**
     * The status of the orders this tab lists.
     */
    protected abstract OrderStatus getOrderStatus();

    @Override
    protected int getLayoutId() {
        // The base class supplies this one layout for every status, and it must hold all five
        // bound views.
        return R.layout.pending_orders_tab;
    }

    /**
     * The presenter is injected and attached, and the list prepared, before setupView runs, since
     * setupView refreshes the adapter and starts the request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        PurchaseHistoryComponentProvider.getComponent().inject(this);
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new PurchaseHistoryAdapter<>(this);
        recyclerView.setAdapter(adapter);
        // The status is handed over before setupView, so the presenter already has it when setting
        // up the view.
        presenter.setOrderStatus(getOrderStatus());
        presenter.setupView();
    }

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView, so the presenter lets go of this view while its
        // bound views still exist.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showLoadingMessage() {
        purchaseHistoryMessage.setText(R.string.purchase_history_loading_text);
        purchaseHistoryMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingMessage() {
        purchaseHistoryMessage.setVisibility(View.GONE);
    }

    @Override
    public void showNoOrdersView() {
        // The loading or failure text shares this TextView, so it is hidden before the empty state
        // shows.
        purchaseHistoryMessage.setVisibility(View.GONE);
        noOrdersView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoOrdersView() {
        noOrdersView.setVisibility(View.GONE);
    }

    @Override
    public void setUpNoOrdersButton() {
        // The listener only opens the home search; it does not restart the order request.
        noOrdersButton.setOnClickListener(v -> startActivity(HomeSearchComponentActivity.buildIntent(getContext())));
    }

    @Override
    public void refreshAdapter() {
        adapter.resetItems();
    }

    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showServiceFailureMessage() {
        // Reuses the loading message's view, so this text replaces any loading text still showing.
        purchaseHistoryMessage.setText(R.string.http_response_error);
        purchaseHistoryMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayPurchaseHistory(PurchaseHistory purchaseHistory) {
        // The summaries are added to the adapter's current items; refreshAdapter is the step that
        // resets them.
        adapter.addItems(purchaseHistory.getOrderSummaries());
    }
}
