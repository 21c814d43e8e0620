package com.taltelin.mobile.addressmanagement.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists delivery addresses through DeliveryAddressPreferences on the IntentService's background thread.
 * Results are delivered to an optional ResultReceiver passed in the intent.
 */
public class AddressIntentService extends IntentService implements TaltelinContextProvider {

	/**
	 * Key the edit result is stored under; its value is the key itself, so a receiver only needs
	 * to check the key is present.
	 */
	public static final String EXTRA_ADDRESS_EDITED = "addressEdited";
	private static final String EXTRA_ACTION = "action";
	private static final String EXTRA_ADDRESS = "address";
	private static final String EXTRA_ORIGINAL = "originalAddress";
	private static final String EXTRA_RECEIVER = "receiver";
	/**
	 * Holds the address list returned by remove and get-all, as a parcelable ArrayList.
	 */
	public static final String EXTRA_RESULTS = "results";
	public static final String EXTRA_ZIP_CODE = "zipCode";
	private static final String IN_MEM_ADDRESS = "InMemoryAddress";

	/**
	 * Result codes passed to the ResultReceiver; only SUCCESS is sent by this class.
	 */
	public static final int SUCCESS = 11;
	public static final int ERROR = 12;

	private static final int ACTION_SAVE = 1;
	private static final int ACTION_EDIT = 2;
	private static final int ACTION_REMOVE = 3;
	private static final int ACTION_GET_ALL = 4;

	public AddressIntentService() {
		super("AddressIntentService");
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		if (intent == null) {
			return;
		}

		// A missing action extra reads as -1, which falls to the default branch and throws.
		int action = intent.getIntExtra(EXTRA_ACTION, -1);

		final DeliveryAddress address;
		final Bundle receiverData = new Bundle();

		switch (action) {
			case ACTION_SAVE:
				address = intent.getParcelableExtra(EXTRA_ADDRESS);
				// Save carries no receiver from its builder, so sendResults normally sends nothing
				// here.
				DeliveryAddressPreferences.saveNewAddress(getTaltelinContext(), address);
				sendResults(intent, receiverData, SUCCESS);
				break;
			case ACTION_EDIT:
				address = intent.getParcelableExtra(EXTRA_ADDRESS);
				final DeliveryAddress originalAddress = intent.getParcelableExtra(EXTRA_ORIGINAL);
				DeliveryAddressPreferences.editExistingAddress(getTaltelinContext(), originalAddress, address);
				// The marker extra lets a shared receiver tell an edit result apart from a list
				// result.
				receiverData.putString(EXTRA_ADDRESS_EDITED, EXTRA_ADDRESS_EDITED);
				sendResults(intent, receiverData, SUCCESS);
				break;
			case ACTION_REMOVE:
				address = intent.getParcelableExtra(EXTRA_ADDRESS);
				final List<DeliveryAddress> addresses = DeliveryAddressPreferences
					.deleteAddress(getTaltelinContext(), address);
				// A null list from the preferences means no result is sent at all, so a waiting
				// caller gets no callback rather than an ERROR.
				if (addresses != null) {
					final ArrayList<DeliveryAddress> deliveryAddressArrayList = new ArrayList<>(addresses);
					receiverData.putParcelableArrayList(EXTRA_RESULTS, deliveryAddressArrayList);
					sendResults(intent, receiverData, SUCCESS);
				}
				break;
			case ACTION_GET_ALL:
				// The in-memory address travels under its own key, so it is read separately from
				// EXTRA_ADDRESS.
				address = intent.getParcelableExtra(IN_MEM_ADDRESS);
				final String zipCode = intent.getStringExtra(EXTRA_ZIP_CODE);
				final List<DeliveryAddress> addressList = DeliveryAddressPreferences
					.getAllAddresses(getTaltelinContext(), address, zipCode);
				if (addressList != null) {
					final ArrayList<DeliveryAddress> deliveryAddressArrayList = new ArrayList<>(addressList);
					receiverData.putParcelableArrayList(EXTRA_RESULTS, deliveryAddressArrayList);
					sendResults(intent, receiverData, SUCCESS);
				}
				break;

			default:
				// Any intent built outside the builders below without a known action ends the
				// handler with this exception.
				throw new UnsupportedOperationException("AddressIntentService received unknown intent.");
		}
	}

	private void sendResults(@NonNull Intent intent, @NonNull Bundle results, int resultCode) {
		// A receiver is optional; intents without one still perform the storage work.
		if (intent.hasExtra(EXTRA_RECEIVER)) {
			final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
			if (receiver != null) {
				receiver.send(resultCode, results);
			}
		}
	}

	public static Intent buildSaveAddressIntent(Context context, DeliveryAddress address) {
		// The cast selects the Parcelable overload of putExtra, matching getParcelableExtra on
		// read.
		return new Intent(context, AddressIntentService.class).putExtra(EXTRA_ACTION, ACTION_SAVE)
				.putExtra(EXTRA_ADDRESS, (Parcelable) address);
	}

	public static Intent buildEditAddressIntent(Context context,
												DeliveryAddress updatedAddress,
												DeliveryAddress originalAddress,
												@Nullable ResultReceiver receiver) {

		final Intent intent = new Intent(context, AddressIntentService.class)
				.putExtra(EXTRA_ACTION, ACTION_EDIT)
				.putExtra(EXTRA_ADDRESS, (Parcelable) updatedAddress)
				.putExtra(EXTRA_ORIGINAL, (Parcelable) originalAddress);

		if (receiver != null) {
			intent.putExtra(EXTRA_RECEIVER, receiver);
		}

		return intent;
	}

	/**
	 * Unlike the two-argument overload, this one always writes the receiver key, even when the
	 * receiver is null.
	 */
	public static Intent buildDeleteAddressIntent(Context context, DeliveryAddress address, ResultReceiver receiver) {
		return new Intent(context, AddressIntentService.class)
				.putExtra(EXTRA_ACTION, ACTION_REMOVE)
				.putExtra(EXTRA_ADDRESS, (Parcelable) address)
				.putExtra(EXTRA_RECEIVER, receiver);
	}

	public static Intent buildDeleteAddressIntent(Context context, DeliveryAddress address) {
		return new Intent(context, AddressIntentService.class)
				.putExtra(EXTRA_ACTION, ACTION_REMOVE)
				.putExtra(EXTRA_ADDRESS, (Parcelable) address);
	}

	public static Intent buildGetAllAddressesIntent(Context context, DeliveryAddress inMemoryAddress,
													ResultReceiver receiver, String zipCode) {
		return new Intent(context, AddressIntentService.class)
				.putExtra(EXTRA_ACTION, ACTION_GET_ALL)
				.putExtra(IN_MEM_ADDRESS, (Parcelable) inMemoryAddress)
				.putExtra(EXTRA_ZIP_CODE, zipCode)
				.putExtra(EXTRA_RECEIVER, receiver);
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		// Requires the Application to implement TaltelinContextProvider; otherwise this cast throws.
		return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
	}
}
