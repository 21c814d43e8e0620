package com.taltelin.mobile.user.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;

/**
 * This Fragment shows the options for linking a physical or a virtual card.
 */
public class LoyaltyLinkOptionsFragment extends AbstractFragment {
	private static final String EXTRA_CANCELABLE = "cancelable";
	/** Required to log errors, warnings and debug messages related to this class. */
	private final String LOG_TAG = "LoyaltyLinkOptionsFragment";

	/**
	 * Host listener
	 */
	public LoyaltyLinkOptionsFragmentHost host;
	/**
	 * TextView that displays loyalty card details
	 */
	private TextView currentCardDetailTextView;
	/**
	 * TextView that displays VirtualCard Details
	 */
	private TextView virtualCardDetailTextView;
	/** Button for current card */
	private Button currentCardButton;
	/** Button for virtual card */
	private Button virtualCardButton;

	/** Used to determine if menu items have been created */
	private boolean isMenuCreated;

	private boolean cancelable;

	/**
	 * Creates a LoyaltyLinkOptionsFragment object.
	 * 
	 * @return loyaltyLinkOptionsFragment
	 */
	public static LoyaltyLinkOptionsFragment createLoyaltyLinkOptionsFragment(
			final boolean cancelable) {
		LoyaltyLinkOptionsFragment loyaltyLinkOptionsFragment = new LoyaltyLinkOptionsFragment();
		final Bundle arguments = new Bundle();
		arguments.putBoolean(EXTRA_CANCELABLE, cancelable);
		loyaltyLinkOptionsFragment.setArguments(arguments);
		return loyaltyLinkOptionsFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs the arguments from createLoyaltyLinkOptionsFragment, or getArguments() is
		// null and this throws.
		cancelable = getArguments().getBoolean(EXTRA_CANCELABLE);
		// A retained instance keeps its host field and isMenuCreated across configuration changes.
		this.setRetainInstance(true);
		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.registration_loyalty_card_options, container, false);
		configureFragmentView(view);

		return view;
	}

	/*
	 * Method calling all the methods to display the fragment view.
	 */
	private void configureFragmentView(final View view) {
		wireUpTextViews(view);
		wireUpButtons(view);

		currentCardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// host is a public field and is never null-checked, so the hosting activity must
				// set it before the user taps.
				host.handlePhysicalCard();
			}
		});

		virtualCardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				host.handleVirtualCard();
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// The instance is retained, so this flag stays true after a configuration change; the menu
		// is inflated again whenever the given menu does not already hold its items.
		if (!isMenuCreated || menu.findItem(R.id.closeProcessing) == null) {
			this.wireUpTheMenu(menu, inflater);
			isMenuCreated = true;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.closeProcessing) {
			host.onFragmentCancelMenuItemSelected();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Performs wiring for menu being displayed
	 */
	private void wireUpTheMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(
				R.menu.notification_to_register_your_shopper_card_menu, menu);
		// The close item is hidden unless the caller asked for a cancelable flow.
		if (!cancelable) {
			MenuItem item = menu.findItem(R.id.closeProcessing);
			item.setVisible(false);
		}
	}

	/**
	 * Wire up the TextViews in the fragment
	 */
	private void wireUpTextViews(final View view) {
		currentCardDetailTextView = (TextView) view
				.findViewById(R.id.registration_linkphyical_card_detail_textview);
		virtualCardDetailTextView = (TextView) view
				.findViewById(R.id.registration_linkvirtual_card_detail_textview);
	}

	private void wireUpButtons(final View view) {
		this.currentCardButton = (Button) view
				.findViewById(R.id.registration_linkphyical_button);
		this.virtualCardButton = (Button) view
				.findViewById(R.id.registration_linkvirtual_button);
	}

	/**
	 * Interface that is expected to be implemented by the hosting activity
	 */
	public interface LoyaltyLinkOptionsFragmentHost {
		/**
		 * Handles user selected Current Card
		 */
		void handlePhysicalCard();

		/**
		 * Handles user selected Virtual card
		 */
		void handleVirtualCard();

		/**
		 * Handles user selected cancel menu item
		 */
		void onFragmentCancelMenuItemSelected();
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Profile";
	}
}
