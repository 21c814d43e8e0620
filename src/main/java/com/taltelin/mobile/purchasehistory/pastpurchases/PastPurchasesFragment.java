package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.components.recyclerview.LinearLayoutScrollToEndListener;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.purchasehistory.customviews.PastPurchaseSummaryView;
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider;
import com.taltelin.mobile.purchasehistory.model.OrderStatus;
import com.taltelin.mobile.purchasehistory.model.ReceiptRequest;
import com.taltelin.mobile.purchasehistory.model.ReceiptsSummary;
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Paged list of past purchases. It loads more when the list is scrolled to the end and opens the
 * detail screen for a tapped row.
 */
public class PastPurchasesFragment extends ButterKnifeFragment
        implements PastPurchasesFragmentContract.View, PurchaseHistoryAdapter.Host<ReceiptsSummary>,
        LinearLayoutScrollToEndListener.ScrollEndListener{

    @BindView(R.id.purchase_history_orders_list)
    RecyclerView recyclerView;

    @BindView(R.id.purchase_history_spinner)
    ProgressBar progressBar;

    @BindView(R.id.purchase_history_message)
    TextView purchaseHistoryMessage;

    @BindView(R.id.purchase_history_no_orders_view)
    LinearLayout purchaseHistoryNoOrdersView;

    @BindView(R.id.purchase_history_no_orders_button)
    Button noOrdersButton;

    @BindString(R.string.purchase_history_no_past_purchase_text)
    String noPastPurchasesString;

    @BindString(R.string.http_response_error)
    String serviceFailureString;

    @BindString(R.string.past_purchases_loading_text)
    String loadingString;

    @Inject
    PastPurchasesFragmentContract.Presenter presenter;
    private PurchaseHistoryAdapter<ReceiptsSummary> purchaseHistoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pending_orders_tab;
    }

    /**
     * The presenter has to be injected and attached before setupView is called, and the view calls
     * it makes here must not use the adapter, which is created only afterward.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initPresenter();
        presenter.setupView();
        prepareRecyclerView();
    }

    private void initPresenter() {
        PurchaseHistoryComponentProvider.getComponent().inject(this);
        this.presenter.attachView(this);
    }

    private void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        purchaseHistoryAdapter = new PurchaseHistoryAdapter<>(this);
        recyclerView.setAdapter(purchaseHistoryAdapter);
        // Scrolling to the end asks the presenter for the next page; repeated calls are not
        // guarded here.
        recyclerView.addOnScrollListener(new LinearLayoutScrollToEndListener(linearLayoutManager, this));
    }

    @Override
    public void onScrollEnd() {
        presenter.loadMoreData();
    }

    @Override
    public void onClick(ReceiptsSummary data, int position) {
        ReceiptRequest request = new ReceiptRequest(data.getTransactionDate(),
                data.getTransactionId(),
                data.getDivisionNumber(),
                data.getStoreNumber(),
                data.getTerminalNumber(),
                data.getPurchaseType());
        // Rebuilds the receipt request from the summary's identifying fields; the row position
        // travels with the intent.
        startActivity(RepurchaseDetailActivity.buildIntentForPastOrderDetail(getActivity(), request, OrderStatus.COMPLETE, position));
    }

    @Override
    public PurchaseHistoryViewHolder<ReceiptsSummary> onCreateViewHolder(ViewGroup parent) {
        PastPurchaseSummaryView pastPurchaseSummaryView = (PastPurchaseSummaryView) getLayoutInflater()
                .inflate(R.layout.past_purchase_list, parent, false);
        // Holders share this fragment's adapter, so this has to run after prepareRecyclerView has
        // assigned it.
        return new PastPurchasesViewHolder(pastPurchaseSummaryView, purchaseHistoryAdapter);
    }

    @Override
    public void setTopProgressBarVisibility(boolean visibility) {
        progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleLoadingText(boolean isErrorMessage) {
        // The message is always the loading text; the flag only controls whether it is visible.
        purchaseHistoryMessage.setText(loadingString);
        purchaseHistoryMessage.setVisibility(isErrorMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoOrdersView() {
        purchaseHistoryMessage.setVisibility(View.GONE);
        purchaseHistoryNoOrdersView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServiceFailureMessage() {
        purchaseHistoryMessage.setText(serviceFailureString);
        purchaseHistoryMessage.setVisibility(View.VISIBLE);

        // The text sent to analytics is read back from the view right after being set to the
        // failure string.
        ErrorMessenger.from(getTaltelinContext()).postAnalyticForErrorArea(
                purchaseHistoryMessage.getText().toString(),
                Objects.requireNonNull(getAnalyticsFeatureName()),
                Objects.requireNonNull(getAnalyticsPageName()),
                ErrorEventConstants.ORDER_HISTORY,
                "",
                false
        );
    }

    @Override
    public void showErrorToast() {
        ErrorMessenger.from(getTaltelinContext()).showToast(requireContext(),
                serviceFailureString,
                Objects.requireNonNull(getAnalyticsFeatureName()),
                Objects.requireNonNull(getAnalyticsPageName()),
                ErrorEventConstants.ORDER_HISTORY);
    }

    @Override
    public void addData(List<ReceiptsSummary> dataReceived) {
        purchaseHistoryAdapter.addItems(dataReceived);
    }

    @Override
    public void showLoadingMoreProgressBar() {
        // Posted so the adapter changes after the current layout pass instead of during it.
        recyclerView.post(purchaseHistoryAdapter::showLoading);
    }

    @Override
    public void hideLoadingMoreProgressBar() {
        purchaseHistoryAdapter.hideLoading();
    }

    @Override
    public void showLoadingMessage() {
        purchaseHistoryMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingMessage() {
        purchaseHistoryMessage.setVisibility(View.GONE);
    }

    @Override
    public void setUpNoOrdersButton() {
        noOrdersButton.setOnClickListener(view -> startActivity(HomeSearchComponentActivity.buildIntent(getContext())));
    }

    @Override
    public void onDestroyView() {
        // Detaches before super tears down the views, so the presenter stops calling into views
        // that are going away.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public String getAnalyticsFeatureName() {
        // These analytics names are passed through requireNonNull in the error paths, so they must
        // never return null.
        return "past purchases";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:mypurchases:past";
    }
}
