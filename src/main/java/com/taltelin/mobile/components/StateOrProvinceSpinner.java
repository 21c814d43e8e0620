package com.taltelin.mobile.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Custom state spinner that works with a static resource array
 * 
 */
public class StateOrProvinceSpinner extends LinearLayout {
	/**
	 * The inflated child layout; it holds the spinner and is added as this view's only child.
	 */
	private View view;
	private Spinner stateSpinner;
	private boolean isStateTouched;
	/** Whether or not this control is required to have a value. */
	private boolean required;
	/** Index of the entry that was selected, saved across instance state **/
	private int entrySelected = -1;

	/**
	 * Class constructor.
	 * 
	 * @param context
	 *            reference to the context parameters.
	 */
	public StateOrProvinceSpinner(Context context) {
		super(context);

		initLayout();
	}

	/**
	 * Class constructor.
	 * 
	 * @param context
	 *            reference to the context parameters.
	 * @param attrs
	 *            the attributes.
	 */
	public StateOrProvinceSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get values from layout file
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.StateOrProvinceSpinner);
		// Defaults to required; this picks which string array fills the adapter.
		required = a.getBoolean(R.styleable.StateOrProvinceSpinner_required,
				true);
		a.recycle();

		initLayout();

	}

	/**
	 * Indicates whether the user has interacted with this control. Intended to
	 * support validation after other fields have content.
	 * 
	 * @return true if the user has interacted with this control.
	 */
	public boolean getIsStateTouched() {
		return isStateTouched;
	}

	public void setIsStateTouched(boolean isTouched) {
		isStateTouched = isTouched;
	}

	/**
	 * Inflates the selector layout and sets up the spinner and its adapter.
	 */
	private void initLayout() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		view = layoutInflater.inflate(R.layout.state_or_province_selector_layout,
				null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		stateSpinner = (Spinner) view.findViewById(R.id.state_spinner_id);
		stateSpinner.setOnTouchListener(new Spinner.OnTouchListener() {

			public final boolean onTouch(View v, MotionEvent event) {
				// Hide the soft keyboard when the spinner is touched
				InputMethodManager imm =
					(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

				isStateTouched = true;
				// Returning false lets the spinner still handle the touch and open its dropdown.
				return false;
			}
		});
		addView(view);

		// Don't get the adapter if it's just for the editor.
		if (!isInEditMode()) {
			// Required and optional arrays may differ, for example by a leading blank entry, while
			// the lookups below always use state_abbreviation_array. Positions must line up across
			// both.
			int arrayResourceID = required
				? R.array.state_spinner_array_required
				: R.array.state_spinner_array_optional;

			// Create an ArrayAdapter using the string array and a default
			// spinner layout
			ArrayAdapter<CharSequence> adapter =
				ArrayAdapter.createFromResource(getContext(), arrayResourceID,
						R.layout.spinner_textview);

			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(R.layout.kb_spinner_dropdown);
			// Apply the adapter to the spinner
			stateSpinner.setAdapter(adapter);
		}

	}

	@Override
	public boolean isSaveEnabled() {
		return true;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();

		// save the super class state
		bundle.putParcelable("instanceState", super.onSaveInstanceState());

		// save the entry selected
		bundle.putInt("EXTRA_ENTRY_SELECTED_KEY_ADDR_STATE_OR_PROVINCE", entrySelected);

		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) // implicit null check
		{
			Bundle bundle = (Bundle) state;
			// Only entrySelected is restored; the spinner selection is not reapplied from it here.
			entrySelected = bundle.getInt("EXTRA_ENTRY_SELECTED_KEY_ADDR_STATE_OR_PROVINCE");
			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
		}
		else
		{
			super.onRestoreInstanceState(state);
		}
	}

	/**
	 * Gets the internal spinner selection position
	 * 
	 * @return the selection position of the spinner.
	 */
	public int getSelectedItemPosition() {
		return stateSpinner.getSelectedItemPosition();
	}

	/**
	 * Sets the internal spinner selection position
	 * 
	 * @param position
	 *            the spinner position to set
	 */
	public void setSelection(int position) {
		stateSpinner.setSelection(position);
	}

	/**
	 * Sets the internal spinner selection listener
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener listener) {
		stateSpinner.setOnItemSelectedListener(listener);
	}

	/**
	 * @return The selected state abbreviated state name.
	 */
	public String getSelectedStateOrProvinceAbbreviation() {
		int stateIndex = stateSpinner.getSelectedItemPosition();
		List<String> statesOrProvinces = Arrays.asList(
				getResources().getStringArray(R.array.state_abbreviation_array));

		// Throws if the spinner has no selection (-1) or its position is past the end of the
		// abbreviation array.
		String stateOrProvinceValue = statesOrProvinces.get(stateIndex);
		// Entries are "country|abbreviation"; with no "|" indexOf gives -1, so the whole string is
		// returned.
		String stateOrProvinceAbbreviation = stateOrProvinceValue.substring(
				stateOrProvinceValue.indexOf("|") + 1);

		return stateOrProvinceAbbreviation;
	}

	/**
	 * @param stateOrProvinceAbbreviation
	 *            the state abbreviated name.
	 * 
	 */
	public void setSelectedStateOrProvinceAbbreviation(
			String stateOrProvinceAbbreviation) {

	    // Stays -1 when no entry matches, and the spinner selection is then left unchanged.
	    int newSelection = -1;
	    List<String> statesOrProvinces = Arrays.asList(
				getResources().getStringArray(R.array.state_abbreviation_array));
		String newState = "";
		for( int i = 0; i < statesOrProvinces.size(); i++){
			newState = statesOrProvinces.get(i);
			if( newState.substring(newState.indexOf("|") + 1).equals(stateOrProvinceAbbreviation)){
				newSelection = i;
				break;
			}
		}
		entrySelected = newSelection;
		if(entrySelected >= 0){
			stateSpinner.setSelection(newSelection);
		}
	}

	/**
	 * Get the country for the currently selected item.
	 * @return The country part of the selected entry, or an empty string
	 */
	public String getCountry() {

		int stateIndex = stateSpinner.getSelectedItemPosition();
		List<String> statesOrProvinces = Arrays.asList(
				getResources().getStringArray(R.array.state_abbreviation_array));
		String stateOrProvinceValue = statesOrProvinces.get(stateIndex);

		if (StringUtil.isEmpty(stateOrProvinceValue)) {
			return "";
		} else {
			// Text before the first "|"; an entry without "|" returns the whole string.
			return stateOrProvinceValue.split("\\|")[0];
		}
	}

	/** return The selected state index.*/
	public int getEntrySelected() {
		return entrySelected;
	}

}
