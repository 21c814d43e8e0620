package com.taltelin.mobile.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.EmptyOnClickListener;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.app.TextViewHelper;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.banner.TemplateText;
import com.taltelin.mobile.util.log.Log;

/**
 * LoginFragment includes the UI elements and functionality
 * to support logging in.  
 * 
 * In order to use this Fragment, the Fragment's Activity must 
 * implement the LoginFragmentHost interface methods.
 * 
 * This Fragment must be built with the static buildLoginFragment
 * method.
 * 
 */
public class LoginFragment extends AbstractFragment implements TextWatcher {

	/** {@inheritDoc} */
	@Override
	public String getAnalyticsPageName() {
		return "Sign In";
	}

	/** {@inheritDoc} */
	@Override
	public String getAnalyticsFeatureName() {
		return "Profile";
	}
	
	/**
	 * This Fragment must be built through this method
	 * @param context {@link Context}
	 * @return LoginFragment
	 */
	public static LoginFragment buildLoginFragment(final Context context) {
		final LoginFragment loginFragment = new LoginFragment();
		final Bundle args = new Bundle();
		// The banner is captured when the fragment is built and stored in the arguments, so it
		// survives recreation and onCreate can read it back.
		args.putSerializable(LOGIN_USER_BANNER_EXTRA, User.getBanner());
		loginFragment.setArguments(args);
		return loginFragment;
	}
	
	private final static String LOGIN_USER_BANNER_EXTRA = "EXTRA_USER_BANNER";
	Banners userBanner;
	
	LoginFragmentHost host;
	private EditText username;
	/**
	 * Gets the value entered by the user
	 * in the username EditText field.
	 * @return {@link String}
	 */
	final String getEnteredUsername() {
		return username.getText().toString();
	}
	
	private EditText password;
	/**
	 * Gets the value entered by the user
	 * in the password EditText field.
	 * @return {@link String}
	 */
	final String getEnteredPassword() {
		return password.getText().toString();
	}
	
	private Button loginButton;
	private TextView forgotPassword;
	private Button createButton;
	boolean inProgress = false;
	LoginHandler loginHandler;
	
	/** {@inheritDoc} */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.login, container, false);
		
		username = (EditText) v.findViewById(R.id.login_id);
		password = (EditText) v.findViewById(R.id.login_password);
		loginButton = (Button) v.findViewById(R.id.login_button);
		forgotPassword = (TextView) v.findViewById(R.id.forgot_password);
		
		/* 
		 * Listen for changes to both EditText fields
		 * to enable or disable the Login button;
		 */
		username.addTextChangedListener(this);
		password.addTextChangedListener(this);

		/*
		 * Disable by default; a text change
		 * in either EditText will enable the Button.
		 */
		loginButton.setEnabled(false);

		// A click with either field empty only shows a message; otherwise credentials are stored
		// on User before the profile service starts, and inProgress is set first so a pause during
		// the request keeps the dialog state.
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View view) {
			    final Context context = view.getContext();
			    final String enteredUsername = getEnteredUsername();
			    final String enteredPassword = getEnteredPassword();
			    if ((StringUtil.isEmpty(enteredUsername)) || StringUtil.isEmpty(enteredPassword)) {
					GUIUtil.displayMessage(context,
							R.string.error_username_password_required);
			    } else {
					inProgress = true;
					showProgressDialog();
					User.setUserCredentials(enteredUsername, enteredPassword);
					final Intent intent = CustomerProfileIntentService
							.buildGetCustomerProfileIntent(context, loginHandler);
					getActivity().startService(intent);
					GUIUtil.hideSoftKeyboard(getView(), R.id.login_password);
			    }
			}
		});

		createButton = (Button) v.findViewById(R.id.create_account_button);

		createButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View view) {
				host.onCreateAccountTapped();
			}
		});

		//Set the initial values of the login
		//username/password fields from the Host Activity
		username.setText(host.getUsername());
		password.setText(host.getPassword());
		inProgress = host.isInProgress();

		// The handler is a single shared instance, so it must be pointed at the current fragment;
		// callbacks otherwise go to a fragment that has been destroyed.
		loginHandler = LoginHandler.getInstance();
		loginHandler.instance = this;

		
		forgotPassword.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://customer." + userBanner.bannerUrl + "/ForgotPassword.aspx");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		// Called after the click listener is set, using an empty listener for the link text; the
		// forgot-password click still goes to the listener set above.
		TextViewHelper.createLink(forgotPassword, R.string.login_forgot_password, R.string.login_forgot_password, new EmptyOnClickListener());
		
		return v;
	}
	
	@Override
	public final void updateActionBar() {
		((AbstractFragmentActivity)getActivity()).updateActionBar(R.string.action_bar_sign_in);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userBanner = (Banners)getArguments().getSerializable(LOGIN_USER_BANNER_EXTRA);
		
		// On a fresh create the handler is bound here; after recreation onCreateView rebinds it.
		if (savedInstanceState == null) {
			loginHandler = LoginHandler.getInstance();
			loginHandler.instance = this;
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		
		try {
			// The hosting activity must implement LoginFragmentHost; otherwise the fragment fails
			// at attach with a logged ClassCastException.
			host = (LoginFragmentHost) activity;
		} catch (ClassCastException e) {
			
			Log.e("LoginFragment", activity.toString()
					+ " needs to implement LoginFragmentHost");

			throw new ClassCastException(activity.toString()
					+ " needs to implement LoginFragmentHost");
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		
		// Re-shows the dialog if a login request was running when the fragment was paused or
		// recreated.
		if (inProgress) {
			showProgressDialog();
		}
		// Results are only delivered while resumed; onPause and onSaveInstanceState turn delivery
		// off before the activity goes away.
		loginHandler.setReceiverReady(true, getActivity());
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		super.onPause();
		
		loginHandler.setReceiverReady(false, null);
		// Pushes current entries and progress to the host so onCreateView can restore them.
		host.setActivityState(getEnteredUsername(), getEnteredPassword(), inProgress);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		loginHandler.setReceiverReady(false, null);
		host.setActivityState(getEnteredUsername(), getEnteredPassword(), inProgress);
	}
	
	/**
	 * NoOp
	 */
	@Override
	public void afterTextChanged(Editable arg0) {}

	/**
	 * NoOp
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Enables or disables the Login button based on whether or not
	 * the EditText fields are empty.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	    String username = getEnteredUsername();
	    String password = getEnteredPassword();
	    // Login is enabled only when both fields are non-empty; either field's change re-checks
	    // both.
	    loginButton.setEnabled(!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password));
	}
	
	/**
	 * Prepares the progress dialog fragment for display.
	 * The dialog will not be removed until an Intent, either
	 * positive or negative, responds to and calls back to 
	 * the custom ServiceHandler included with this Fragment.
	 */
	final void showProgressDialog() {
		final ProgressDialogFragment dialog =
				ProgressDialogFragment.buildProgressDialogFragment(TemplateText.LOGIN_PROGRESS.getText(getActivity()));
		
		dialog.showDialogInFragment(this);
	}

	/**
	 * Custom ServiceHandler; reports the success/error state to the host
	 * activity through an interface.
	 *
	 */
	private final static class LoginHandler extends ServiceHandler {

		private static LoginHandler loginHandler;

		public static LoginHandler getInstance() {
			if (loginHandler == null) {
				loginHandler = new LoginHandler();
			}

			return loginHandler;
		}
		
		
		public LoginFragment instance;
		
		@Override
		public final void onAfterHandleMessage(final Bundle b) {
			super.onAfterHandleMessage(b);
			// Runs after every result, success or error, clearing progress and closing the dialog.
			instance.inProgress = false;

			ProgressDialogFragment.removeDialogFromFragment(instance);
		}

		@Override
		public final void onError(final String msg) {

			// An empty server message falls back to the generic invalid-logon text; the password
			// is cleared so the user re-enters it.
			final String s = StringUtil.isEmpty(msg) ? instance.getResources()
					.getString(R.string.error_invalid_logon) : msg;

			GUIUtil.displayMessage(instance.getActivity(), s);
			instance.password.setText("");
		}

		@Override
		public final void onErrorBadCreds(final String msg) {
			onError(msg);
		}

		@Override
		public final void onErrorUnconfirmed(final String msg) {
			//No-Op
		}

		@Override
		public final void onErrorNoPreferredStore(final String msg) {
			// Passes the entered credentials so the host can continue sign-in after a preferred
			// store is chosen.
			String username = instance.getEnteredUsername();
			String password = instance.getEnteredPassword();
			instance.host.onPreferredStoreRedirect(username, password);
		}

		@Override
		public final void onSuccess(final Bundle b) {
			instance.host.notifyUserLogin();
		}

	}

    /**
     * In order to implement the Activity communication 
     * for this Fragment, the following interface must 
     * be included in the hosting activity.
     */
    public interface LoginFragmentHost {
        /**
         * Called every time the state of the LoginFragment changes;
         * i.e. after onPause and during onSaveInstanceState.
         * @param username {@link String}
         * @param password {@link String}
         * @param inProgress boolean
         */
		public void setActivityState(String username, String password,
				boolean inProgress);
		/**
		 * Called when the Login was successful.
		 */
		public void notifyUserLogin();
		/**
		 * Called when the Login was unsuccessful and the user has no preferred store.
		 * @param username {@link String}
		 * @param password {@link String}
		 */
		public void onPreferredStoreRedirect(String username, String password);
		/**
		 * Called when the user has tapped the 
		 * create account button
		 */
		public void onCreateAccountTapped();
		/**
		 * Gets the current username of the host activity.
		 * @return {@link String}
		 */
		public String getUsername();
		/**
		 * Gets the current password of the host activity.
		 * @return {@link String}
		 */
		public String getPassword();
		/**
		 * Gets the current in progress state of the host activity.
		 * @return boolean
		 */
		public boolean isInProgress();
		
	}

}
