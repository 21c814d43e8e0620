package com.taltelin.mobile.loyalty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.components.CustomWebViewClient;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;
import com.taltelin.mobile.loyalty.service.LoyaltyRewardsWebviewService;
import com.taltelin.mobile.rewards.service.ws.RewardsWebviewWebServiceAdapter;
import com.taltelin.mobile.service.ApplicationServiceHandler;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.NetworkUtil;
import com.taltelin.mobile.util.app.UrlUtil;
import com.taltelin.mobile.util.log.Log;

import java.net.MalformedURLException;
import java.util.Stack;

/**
 * Rewards fragment containing the rewards webview information
 * 
 */
public class LoyaltyRewardsFragment extends AbstractFragment{

	/**
	 * Lowercase URLs are matched against this pattern, so it must stay lowercase; it is shared by
	 * screen-type detection and by the small-screen versus dialog routing in loadAppUrl.
	 */
	private static final String REWARDS_WEBVIEW_SERVICE_TRANSACTION_DETAILS_URL_REGEX=".*transaction\\.html.*";
	
	private static final String REWARDS_ANALYTIC_NAME_SUMMARY="RewardsLandingPage";
	private static final String REWARDS_ANALYTIC_NAME_TRANSACTIONS_SUFFIX="Transactions";
	private static final String REWARDS_ANALYTIC_NAME_DETAILS_SUFFIX="Details";
	
	public static final String EXTRA_PROGRAM_NUMBER = "programNumber";
	/**
	 * Log cat trace label
	 * */
	private static final String LOG_TAG = "LoyaltyRewardsFragment";

	/**
	 * 
	 * Webview object by which all web content is shown and configured
	 */
	private WebView webView;

	/**
	 * handles the result of the service that brings in the new webview data.
	 */
	private ServiceHandler getWebviewdataHandler;
	
	/**
	 * Shared response data from the rewards webview service call
	 * webview content.
	 */
	private String webviewData;

	/**
	 * Shared URL from the rewards webview service call
	 * webview content.
	 */
	private String urlUsed;
	
	/**
	 * Shared boolean from the rewards webview service flag of indicating whether it is a reload or not.
	 */
	private boolean reload;
	
	/**
	 * Custom web view client. Using this to add custom code to shouldOverrideUrlLoading
	 */
	private AppWebViewClient client;
	
	/**
	 * The url history.
	 */
	private final Stack<String> history = new Stack<String>();
	
	/**
	 * The web view data displayed.
	 */
	private final Stack<String> webViewDataDisplayed = new Stack<String>();
	
	
	/**
	 * Rewards Program specific constants
	 */
	static final String REWARDS_PROGRAM_NAME_COULD_NOT_BE_DETERMINED="unknown";
	/**
	 * The program name is the text between this prefix and the next double quote; the page markup
	 * must match it exactly, including attribute order and quoting.
	 */
	private static final String REWARDS_WEBVIEW_SERVICE_PROGRAM_NAME_PREFIX="meta id=\"metaCategory\" name=\"Category\" content=\"";
	private static final String REWARDS_WEBVIEW_SERVICE_PROGRAM_NAME_SUFFIX="\"";
	
	/**
	 * Action bar title specific constants
	 */
	private static final int REWARDS_PROGRAM_SCREEN_TITLE_REWARDS=R.string.action_bar_loyalty_rewards_description;
	private static final int REWARDS_PROGRAM_SCREEN_TITLE_TRANSACTIONS=R.string.action_bar_loyalty_rewards_transactions_description;
	private static final int REWARDS_PROGRAM_SCREEN_TITLE_DETAILS=R.string.action_bar_loyalty_rewards_details_description;
	/**
	 * These values are stack depths, not screen ids: one entry means the summary, two the
	 * transactions and three the details screen. A title is chosen by depth alone.
	 */
	private static final int REWARDS_PROGRAM_STACK_VALUE_REWARDS=1;
	private static final int REWARDS_PROGRAM_STACK_VALUE_TRANSACTIONS=2;
	private static final int REWARDS_PROGRAM_STACK_VALUE_DETAILS=3;
	
	/**
	 * Returned screen types
	 */
	static final String REWARDS_SCREEN_TYPE_COULD_NOT_BE_DETERMINED="unknown";
	static final String REWARDS_SCREEN_TYPE_SUMMARY="Rewards Summary";
	static final String REWARDS_SCREEN_TYPE_TRANSACTIONS="Rewards Transactions";
	static final String REWARDS_SCREEN_TYPE_TRANSACTION_DETAILS="Rewards Transaction Details";
	
	/**
	 * The supported loyalty program number.
	 */
	private String programNumber;
	

	private FeedbackFooterLayout feedbackFooter;

	/**
	 * The mime type for html to be sent to the WebView.
	 */
	private static final String FORMAT = "text/html";

	/**
	 * Whether the user was authenticated, and with which login name, when the fragment was first created.
	 */
	private boolean authenticatedLastView;
	/**
	 * Set only when a fresh instance is created with a customer profile present; otherwise it
	 * stays null.
	 */
	private String loginNameLastView;
	
	/**
	 * Will provide us a handle on Progress indicator and also provides the commonality of showProgress and hideProgress
	 */
    @BindView(R.id.progress_bar) public View progressBar;
    /**
     * Assigned in onCreateView and released in onDestroyView, so it is null between those two
     * calls.
     */
    private Unbinder unbinder;

   
	/**
     * This is the interface provided by the host that this fragment
     * is attached to. Facilitates communication to/from
     * and interchangeability of the host.
     */
    private LoyaltyRewardsFragmentHost host;

    /**
     * The progress indicator currently on.
     */
    private boolean inProgress = false;
    
    /**
     * Has this fragment being displayed yet?
     */
    private boolean initialVisit = false;

    /**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// Binding has to come before configureFragmentView, because the progress bar may be shown
		// there when a load is still in progress.
		View rootView = inflater.inflate(R.layout.loyalty_rewards_webview, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		configureFragmentView(rootView);
		return rootView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateActionBar() {
		((AbstractFragmentActivity) getActivity()).setTitle(REWARDS_PROGRAM_SCREEN_TITLE_REWARDS);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement LoyaltyRewardsFragmentHost.
        host = (LoyaltyRewardsFragmentHost)activity;
	}
	 
	 /**
	 * Configure the webview.
	 * 
	 * @param root
	 *            the root view
	 */
	private void configureFragmentView(View root) {
		final FragmentActivity activity = getActivity();

        // Set up processing based upon the webview type.
		setUpWebviewProcessing(root);

		//set up handler for rewards processing
		createServiceHandler();
		
		// Content is loaded only on a fresh creation for an authenticated user; a recreated
		// instance depends on the web view state restored in onViewStateRestored.
		if (initialVisit && authenticatedLastView) {
			if (NetworkUtil.isConnected(getActivity())) {
				webView.setVisibility(View.VISIBLE);

				if ( getTaltelinContext().getComponent(StoreManagerComponent.class).userHasPreferredStore() ) {
					Log.v(LOG_TAG,"onCreate savedInstanceState null invoking refreshRewardsData");
					refreshRewardsData();
				} else {
					// Without a preferred store, rewards cannot be shown; display a message instead.
					String message = BannerizeHelper.bannerize(activity, R.string.loyalty_rewards_no_profile_for_banner, getTaltelinContext());
					webviewData = wrapErrorMessageInHtml(message);
					webView.loadData(webviewData, FORMAT, null);
					// An empty URL is pushed so that history and webViewDataDisplayed always stay
					// the same size; handleBackAction pops them in pairs.
					history.push("");
					webViewDataDisplayed.push(webviewData);
					Log.d(LOG_TAG, String.format("configureFragmentView() - push %s", webviewData));
				}
			} else {
				webView.loadData(
					getString(R.string.web_view_no_active_network),
					"text/html; charset=UTF-8",
					null);
			}
		}
		
		// This restores the indicator on a new view when a load started earlier has not finished
		// yet.
		if( inProgress ) {
			showProgressIndicator();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// This looks the view up through the activity rather than the field, so the layout must
		// still be attached when it runs.
		WebView wv = (WebView) getActivity().findViewById(R.id.loyalty_webview);
		wv.saveState(outState);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		WebView wv = (WebView) getActivity().findViewById(R.id.loyalty_webview);
		wv.restoreState(savedInstanceState);
	}

	/**
	 * method to create handler that will receive new content for the new screen the user wants to view.
	 */
	private void createServiceHandler() {
		//create service handler
		getWebviewdataHandler = new ApplicationServiceHandler(){
			
			
			@Override
			public void onErrorNoShopperCard(String errorMessage) { 
				// With no shopper card the host decides what to show, and the web view and the
				// stacks are left unchanged.
				host.onNoShopperCardNotifcation();
			}

			@Override
			public void onError(String errorMessage) {
				Log.v(LOG_TAG, "handler.onError invoked with message <" + errorMessage + ">");
				webView.setVisibility(View.VISIBLE);
				
				webviewData = wrapErrorMessageInHtml(errorMessage);
				webView.loadData(webviewData, "text/html", null);
				// An error page counts as a navigation step, so back removes it the same way as a
				// real page.
				history.push("");
				webViewDataDisplayed.push(webviewData);
				Log.d(LOG_TAG, String.format("configureFragmentView() - push %s", webviewData));
			}

			@Override
			public void onSuccess(Bundle resultData) {
				Log.v(LOG_TAG, "handler.onSuccess invoked");
				// This assumes the service always sets these keys; if the data is null, the length
				// call below throws.
				webviewData = resultData.getString("loyaltyWebviewData");
				urlUsed = resultData.getString("loyaltyWebviewUrl");
				Log.v("onSuccess", "url <" + urlUsed + "> data <" + webviewData + ">");
				
				createAnalyticsForScreenViewed(urlUsed,webviewData);
				
				reload = resultData.getBoolean("loyaltyWebviewReload",false);
				Log.v(LOG_TAG, "handler.onSuccess invoked: webviewData length:" + webviewData.length() + " urlUsed <" + urlUsed + "> reload <" + reload + ">");
				
				try {
					String baseUrl = UrlUtil.baseUrl(urlUsed);
					webView.loadDataWithBaseURL(
							baseUrl,
							webviewData, 
							FORMAT, 
							null, 
							urlUsed);
					
					// A reload replaces what is shown but adds no new back-stack entry, so the
					// stack depth and the title stay the same.
					if(!reload){
						history.push(urlUsed);
						
						webViewDataDisplayed.push(webviewData);
						Log.d(LOG_TAG, String.format("onSuccess() - push %s", webviewData));
					}
					
					String screenTitle=setActionBarTitlePerScreenDisplayed();
					host.onRewardTitleChanged(screenTitle);
				} catch (MalformedURLException e) {
					Log.v(LOG_TAG, "onSuccess threw MalformedURLException:" + e.getMessage());
				}
			}

			@Override
			public boolean isEnabled() {
				return true;
			}
				
		};
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Create the web view client that routes page loads through the rewards webview service.
		// It is built on recreation too, as setUpWebviewProcessing installs it on the web view.
		client = new AppWebViewClient();

		// Only a fresh creation records the login state.
		if (savedInstanceState == null) {
			Log.v(LOG_TAG, "onCreate savedInstanceState null loginNameLastView <" + loginNameLastView + ">");
			
			authenticatedLastView = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
			CustomerProfile customer = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
			if(customer != null){
				loginNameLastView = customer.getEmailAddress();
			}
			Log.v(LOG_TAG, "onCreate savedInstanceState null loginNameLastView has been set to <" + loginNameLastView + ">");
			initialVisit = true;
		} else {
			Log.v(LOG_TAG, "onCreate savedInstanceState not null loginNameLastView <" + loginNameLastView + ">");
			initialVisit = false;
		}
		
		// determine which program number is being used.
		Bundle arguments = getArguments();
		// This requires arguments containing EXTRA_PROGRAM_NUMBER, because getArguments() is
		// dereferenced without a null check.
		programNumber  = arguments.getString(EXTRA_PROGRAM_NUMBER);
	}

	 /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
		super.onPause();
        // While paused, no results are received, so callbacks do not touch a hidden view.
        getWebviewdataHandler.setReceiverReady(false, null);
	}
	
	/**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
		super.onResume();
		String title=setActionBarTitlePerScreenDisplayed();
		host.onRewardTitleChanged(title);
        getWebviewdataHandler.setReceiverReady(true, getActivity());
	}
    

	/**
	 * Create analytics for the tab/screen viewed.
	 * 
	 * @param url
	 *            the url used to bring up the new site
	 * @param data
	 *            the html data being displayed in the WebView
	 */
	private void createAnalyticsForScreenViewed(String url,String data) {
		// retrieve what the analytic should be
				String screenViewedForAnalytic=determineAnalyticsValue(url,data);
				Log.v(LOG_TAG, "createAnalyticsForScreenViewed using analytic value <" + screenViewedForAnalytic + ">");
				if(screenViewedForAnalytic!=null){
					String screenName = null;
					// Analytic values such as "FuelTransactions" are built from the program name
					// plus a suffix, and they are compared in lowercase.
					if ("rewardslandingpage".equals(screenViewedForAnalytic.toLowerCase())) {
						screenName = "Rewards Home";
					} else if ("fueltransactions".equals(screenViewedForAnalytic.toLowerCase())) {
						screenName = "Fuel Points Transactions";
					} else if ("coffeetransactions".equals(screenViewedForAnalytic.toLowerCase())) {
						screenName = "Coffee Club";
					} else if ("iwirenonsubscdetails".equals(screenViewedForAnalytic.toLowerCase())) {
						screenName = "i-wireless Rewards";
					} else {
						screenName = screenViewedForAnalytic.toLowerCase();
					}

					// Set the referring site for feedback tracking
					if (feedbackFooter != null) {
						feedbackFooter.setReferrer(screenName);
					}
					Log.v(LOG_TAG, "createAnalyticsForScreenViewed creating analytic for <" + screenName + ">");
				}
	}

	/**
	 * Procedure that takes care of setting up the web view and what it is initially responsible for
	 * including interacting with the web view service.
	 * @param root
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setUpWebviewProcessing(View root) {

		// Grab the webview from the layout
		webView = (WebView) root.findViewById(R.id.loyalty_webview);
		// Compatibility mode lets the page load some insecure subresources, such as images, when
		// the page itself is secure.
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		
		// Offline, JavaScript and the client stay unset for this view, so link taps do not go
		// through loadAppUrl.
		if (!NetworkUtil.isConnected(getActivity())) {
			webView.loadData(getString(R.string.web_view_no_active_network),"text/html; charset=UTF-8", null);
		} else {
			// Turn Javascript on
				webView.getSettings().setJavaScriptEnabled(true);
						
			// Clear the cached data
			webView.clearCache(true);

			webView.setWebViewClient(client);

			// Small devices show transaction details inside the web view and do not use a dialog;
			// see loadAppUrl.
			if( LayoutTypeSpecifications.isThisDeviceSmall(getActivity()) ) {
				webView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On small screens, move events are consumed so the
						// web view content itself does not scroll.
						return event.getAction() == MotionEvent.ACTION_MOVE;
					}
				});
				
				// Hide the vertical scroll bar of the web view
				webView.setVerticalScrollBarEnabled(false);
			}
		}

		// Show the feedback footer
		feedbackFooter = (FeedbackFooterLayout) root
				.findViewById(R.id.footer_loyalty);
		if (feedbackFooter != null) {
			feedbackFooter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Determine from the incoming url what rewards program page is being accessed.
	 * Order of the pattern comparing- summary(rewards.html),transactions(programs.html),transaction details(transaction.html).
	 * Returns <code>REWARDS_SCREEN_TYPE_COULD_NOT_BE_DETERMINED</code> if no screen type matches the input,
	 * otherwise returns the screen type.  
	 * @param url The url being used by the web view
	 * @return The screen type being displayed or <code>REWARDS_SCREEN_TYPE_COULD_NOT_BE_DETERMINED</code>
	 */
	static String determineRewardsScreenTypeBeingDisplayed(String url){
		String clonedUrl=null;

		//if url is null, cannot determine at this point
		if(url==null){
			return REWARDS_SCREEN_TYPE_COULD_NOT_BE_DETERMINED;
		}

		//make case insensitive. Only want to determine if it is a url we can process for
		//analytics.
		clonedUrl = url.toLowerCase();

		//summary of all accounts
		String summaryUrlPattern=".*/rewards/[a-z0-9]*\\.html.*";
		// The order matters. Example: "/rewards/abc.html" matches summary, while
		// "/rewards/abc/programs/x.html" does not, because "[a-z0-9]*" cannot contain "/". A
		// details URL containing "/rewards/x.html" would still be reported as the summary.
		if(clonedUrl.matches(summaryUrlPattern)){
			return REWARDS_SCREEN_TYPE_SUMMARY;
		}
			
		//any of the contained present programs will be in the below transaction pattern.
		String transactionsUrlPattern=".*/rewards/[a-z0-9]*/programs/[a-z0-9]*\\.html.*";
		if(clonedUrl.matches(transactionsUrlPattern)){
			return REWARDS_SCREEN_TYPE_TRANSACTIONS;
		}
			
		//any transaction details for transactions listed will be in below transaction pattern.
		if(clonedUrl.matches(REWARDS_WEBVIEW_SERVICE_TRANSACTION_DETAILS_URL_REGEX)){
			return REWARDS_SCREEN_TYPE_TRANSACTION_DETAILS;
		}
			
		return REWARDS_SCREEN_TYPE_COULD_NOT_BE_DETERMINED;
	}

	/**
	 * Determine which rewards program the screen refers to.  Returns
	 * <code>REWARDS_PROGRAM_NAME_COULD_NOT_BE_DETERMINED</code> if the program
	 * name could not be determined.
	 * 
	 * @param data The html page shown in the Rewards Webview
	 * @return The rewards program name being displayed or <code>REWARDS_PROGRAM_NAME_COULD_NOT_BE_DETERMINED</code>
	 */
	static String determineRewardsProgramNameBeingDisplayed(String data){
		//if data is null, cannot determine at this point
		if(data==null){
			return REWARDS_PROGRAM_NAME_COULD_NOT_BE_DETERMINED;
		}
		
		int startIndexForPatchNameInData = data.indexOf(REWARDS_WEBVIEW_SERVICE_PROGRAM_NAME_PREFIX);
		int offsetToExcludePrefix = REWARDS_WEBVIEW_SERVICE_PROGRAM_NAME_PREFIX.length();
		
		if(startIndexForPatchNameInData<0){
			return REWARDS_PROGRAM_NAME_COULD_NOT_BE_DETERMINED;
		} else {
			// Move past the prefix. Example: with the prefix at index 10 and a prefix length of
			// 44, the name starts at index 54.
			startIndexForPatchNameInData=startIndexForPatchNameInData+offsetToExcludePrefix;
		}
				
		int endIndexOfProgramName=data.indexOf(REWARDS_WEBVIEW_SERVICE_PROGRAM_NAME_SUFFIX, startIndexForPatchNameInData);
		if(endIndexOfProgramName<0){
			return REWARDS_PROGRAM_NAME_COULD_NOT_BE_DETERMINED;
		}
		
		// An empty content attribute gives an empty name here, not "unknown".
		return data.substring(startIndexForPatchNameInData, endIndexOfProgramName);
	}

	private void showProgressIndicator() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressIndicator() {
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * 
	 * This is the custom web view client. Custom code is as follows: Puts code in
	 * shouldOverrideUrlLoading to call webview service instead of loading the url directly
	 * 
	 *
	 */
	public class AppWebViewClient extends CustomWebViewClient{
		
		@Override
		public void onPageFinished(WebView view, String url) {
			hideProgressIndicator();
			inProgress = false;
		}
		
		@Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v(LOG_TAG, "invoking AppWebViewClient.shouldOverrideUrlLoading with url <" + url + ">  reload=" + reload);
			loadAppUrl(view, url, false, false);
	        // Returning true stops the web view from loading the URL itself; the content arrives
	        // later through the service handler.
	        return true;
	    } 
		
		public void loadAppUrl(WebView wv, String url,boolean reload,boolean indicateInProgress) {
			Log.v(LOG_TAG, "invoking AppWebViewClient.loadAppUrl with url <" + url + ">  reload=" + reload);
			
			if( LayoutTypeSpecifications.isThisDeviceSmall(getActivity()) && url.toLowerCase().matches(REWARDS_WEBVIEW_SERVICE_TRANSACTION_DETAILS_URL_REGEX) ) {
				if( feedbackFooter != null )
				{
					feedbackFooter.setVisibility(View.GONE);
				}
			}

			// Terms pages and URLs carrying "krapptarget=browser" open in an external browser and
			// never reach the stacks.
			if( url.toLowerCase().contains(getString(R.string.url_loyalty_terms_and_conditions_string)) || url.toLowerCase().contains("krapptarget=browser") )
			{
				Intent intent = IntentUtil.buildIntentForOpeningWebpage(url);
				startActivity(intent);
			} else if( !LayoutTypeSpecifications.isThisDeviceSmall(getActivity()) && url.toLowerCase().matches(REWARDS_WEBVIEW_SERVICE_TRANSACTION_DETAILS_URL_REGEX) ) {
				TransactionDetailsFragment dialog = TransactionDetailsFragment.buildTransactionDetailsFragment(url);
				dialog.showDialogInFragment(FragmentHelper.
						getCurrentFragment(getActivity(), "Primary"));
			} else {
				if( indicateInProgress ) {
					inProgress = true;
					showProgressIndicator();
				}
				// The result is delivered asynchronously to getWebviewdataHandler, which then
				// updates the view and the stacks.
				Intent favoriteIntent = LoyaltyRewardsWebviewService.buildLoyaltyRewardsWebviewServiceIntent(
						getActivity(), 
						getWebviewdataHandler,
						url,
						reload);
				
				getActivity().startService(favoriteIntent);
			}
		}
		
	}
	
	/**
	 * Method responsible for handling back click action.
	 * Since this is a webview, the back button action will be observed and taken action on with this
	 * method.
	 * 
	 * @return True if back key event is handled, False if it is not
	 */
	boolean handleBackAction() {
		boolean backKeyBeingHandled=false;

		if(feedbackFooter!=null) {
			feedbackFooter.setVisibility(View.VISIBLE);
		}

		// The stacks are popped in pairs. The bottom entry is never removed: if popping empties
		// the stack, it is pushed back and back is left unhandled, so the host can leave the
		// screen.
		if(!webViewDataDisplayed.isEmpty()){
			String lastDataToBeUndone=webViewDataDisplayed.pop();
			String lastUrlBeUndone=history.pop();

			if(history.size()>0){
				String currentData=webViewDataDisplayed.peek();
				String url=history.peek();
				
				//update the analytic if data is present to determine on
				String backButtonAnalytic=determineAnalyticsValue(url,currentData);
				Log.v(LOG_TAG, "handleBackAction setting referrer value to <" + backButtonAnalytic + ">");
				
				if(feedbackFooter!=null){
					feedbackFooter.setReferrer(backButtonAnalytic);
				}
			}
			
			//update the title perhaps
			String nameToUse=setActionBarTitlePerScreenDisplayed();
			host.onRewardTitleChanged(nameToUse);
			
			//not empty then refresh data to screen.
			//if empty, we have gotten to the base of the stack
			if(!webViewDataDisplayed.isEmpty()){
				String url=history.peek();
				String currentData=webViewDataDisplayed.peek();
				
				String baseUrl = null;
				try {
					baseUrl = UrlUtil.baseUrl(url);
				} catch (MalformedURLException e) {
					Log.v(LOG_TAG, "onKeyDown threw MalformedURLException:" + e.getMessage());
					// If the base URL is malformed, the stored page is still shown, using an empty
					// base.
					baseUrl = "";
				}

				webView.loadDataWithBaseURL(baseUrl, currentData, "text/html", null, url);	
				backKeyBeingHandled=true;
			} else {
				//assign what was popped to the stack so we do not lose it.
				webViewDataDisplayed.push(lastDataToBeUndone);
				Log.d(LOG_TAG, String.format("handleBackAction() - push %s", webviewData));
				history.push(lastUrlBeUndone);
			}
		} 
		
		return backKeyBeingHandled;
	}
	
	/**
	 * Refresh the webview fragment with rewards related data.
	 * 
	 */
	private void refreshRewardsData() {
		String url = RewardsWebviewWebServiceAdapter.getInitialLoyaltyRewardsWebviewUrl(getTaltelinContext(), programNumber);
		Log.v(LOG_TAG, "refreshRewardsData calling loadAppUrl with url <" + url + ">");
		// A fresh load starts a new navigation history, so the first page pushed becomes depth 1,
		// the summary.
		history.clear();
		webViewDataDisplayed.clear();

		client.loadAppUrl(webView,url, false, true);
	}
	
	/**
	 * Procedure for setting the title of the action bar per the screen being displayed for each user action
	 */
	private String setActionBarTitlePerScreenDisplayed(){
		int size=webViewDataDisplayed.size();
		int titleToUse=REWARDS_PROGRAM_SCREEN_TITLE_REWARDS;
		// An empty stack or one deeper than three falls back to the rewards title.
		switch(size){
			case REWARDS_PROGRAM_STACK_VALUE_REWARDS:
				titleToUse=REWARDS_PROGRAM_SCREEN_TITLE_REWARDS;
				break;
			case REWARDS_PROGRAM_STACK_VALUE_TRANSACTIONS:
				titleToUse=REWARDS_PROGRAM_SCREEN_TITLE_TRANSACTIONS;
				break;
			case REWARDS_PROGRAM_STACK_VALUE_DETAILS:
				titleToUse=REWARDS_PROGRAM_SCREEN_TITLE_DETAILS;
				break;
			default:
				titleToUse=REWARDS_PROGRAM_SCREEN_TITLE_REWARDS;
				break;
		}
		return getString(titleToUse);
	}
	
	/**
	 * method used to display error messages to the user by wrapping the message in an html document.
	 * @param errorMessage the error message being reported as an error
	 * @return the error message that has been wrapped in a html doc section
	 */
	private String wrapErrorMessageInHtml(String errorMessage){
		StringBuffer errorHtml = new StringBuffer();

		errorHtml.append("<html>")
				.append("<body>")
				.append("<br/>")
				.append("<p style=\"text-align: center; font-weight: bold;\">")
				.append(errorMessage)
				.append("</p>")
				.append("</body>")
				.append("</html>");
		return errorHtml.toString();
	}
	
	private String determineAnalyticsValue(String url,String currentData){
		Log.v(LOG_TAG, "determineAnalyticsValue invoked with url <" + url + ">  data <" + currentData + ">");
		String screenViewedForAnalytic;
		
		//determine screen being displayed
		String screenType=determineRewardsScreenTypeBeingDisplayed(url);
		Log.v(LOG_TAG, "determineAnalyticsValue screen type is <" + screenType + ">");

		//unacceptable screen type. no analytic
		if(screenType.equals(REWARDS_SCREEN_TYPE_COULD_NOT_BE_DETERMINED)){
			  screenViewedForAnalytic=null;
			  Log.v(LOG_TAG, "determineAnalyticsValue screen type could not be determined: returning:" + screenViewedForAnalytic);
			  return screenViewedForAnalytic;
		}
		
		//if summary screen, use summary analytic name
		if(screenType.equals(REWARDS_SCREEN_TYPE_SUMMARY)){
			  screenViewedForAnalytic=REWARDS_ANALYTIC_NAME_SUMMARY;
			  Log.v(LOG_TAG, "determineAnalyticsValue Summary screen: returning <" + screenViewedForAnalytic + ">");
			  return screenViewedForAnalytic;
		}
			
		//other screens need the program name from the page data
		String programName=determineRewardsProgramNameBeingDisplayed(currentData);
		Log.v(LOG_TAG, "determineAnalyticsValue programName is <" + programName + ">");
		if(programName.equals(REWARDS_PROGRAM_NAME_COULD_NOT_BE_DETERMINED)){
			 screenViewedForAnalytic=null;
			 Log.v(LOG_TAG, "determineAnalyticsValue programName could not be determined: returning:" + screenViewedForAnalytic);
			 return screenViewedForAnalytic;
		}

		if(screenType.equals(REWARDS_SCREEN_TYPE_TRANSACTIONS)){
			screenViewedForAnalytic=programName+REWARDS_ANALYTIC_NAME_TRANSACTIONS_SUFFIX;
			Log.v(LOG_TAG, "determineAnalyticsValue Transactions screen: returning <" + screenViewedForAnalytic + ">");
			return screenViewedForAnalytic;
		}

		//otherwise transaction details screen
		screenViewedForAnalytic=programName+REWARDS_ANALYTIC_NAME_DETAILS_SUFFIX;
		Log.v(LOG_TAG, "determineAnalyticsValue TransactionDetails screen: returning <" + screenViewedForAnalytic + ">");
		return screenViewedForAnalytic;
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Rewards";
	}
	
	/**
     * This interface must be implemented by activities that contain this fragment to allow 
     * an interaction in this fragment to be communicated to the activity and potentially 
     * to other fragments contained in that activity.
     */
    public interface LoyaltyRewardsFragmentHost {
    	
    	void onRewardTitleChanged(String newTitle);
    	void onNoShopperCardNotifcation();

    }
}
