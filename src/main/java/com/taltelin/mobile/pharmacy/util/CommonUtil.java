package com.taltelin.mobile.pharmacy.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taltelin.mobile.util.app.GeneralUtil;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used as a common class to handle common methods.
 */
public class CommonUtil {
	
	/**
	 * The static string for CanadaZipCode pattern to validate with CanadaZipCode pattern
	 */
	public static final String CanadaZipCodeRegex = "^(?!.*[DFIOQU])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]$";
	
	/**
	 * The static string for mobileNum pattern to validate with mobileNum pattern
	 */
	public static final String mobileNumPattern = "\"^1?[02-9]\\\\d{9}$\"";
	
	/**
	 * This method is used to check if the passed card is expired or not.
	 * 
	 * @param expMonth
	 *            The card expiration Month.
	 * @param expYear
	 *            The card expiration year.
	 * @param currentCal
	 *            The current Calendar used for date and time comparison
	 * @return True if expired, false otherwise.
	 */
	public static boolean isCardExpired(String expMonth, String expYear, Calendar currentCal) {
    	// Throws NumberFormatException on null, empty or non-numeric input. The year must be in
    	// the same form as Calendar.YEAR, four digits such as 2025, not two.
    	int expMonthInInt = Integer.parseInt(expMonth);
    	int expYearInInt = Integer.parseInt(expYear);
    	// Calendar months are zero-based, so one is added to compare with a 1 to 12 expiry month.
    	int currentMonth = currentCal.get(Calendar.MONTH) + 1;
    	int currentYear = currentCal.get(Calendar.YEAR);
    	
    	if (expYearInInt > currentYear) {
    		return false;
    	} else if (expYearInInt<currentYear) {
    		return true;
    	} else if (expMonthInInt < currentMonth) {
    		return true;
    	} else {
    		return false;
    	}
    }
	
	/**
	 * This method is used to check if EmailAddress and MobilePhone phone are valid or not.
	 * 
	 * @param inputText
	 *            EmailAddress and mobile phone which needed to be validated
	 * @param inputRegex
	 *            Regex to validate with input text.
	 * @return True if valid, false otherwise.
	 */
	public static boolean isPrescriptionInfoValid(String inputText, String inputRegex) {
		boolean flag = true;

		// Check for maskedMobilePhone number is valid or not.
		if (inputRegex.equalsIgnoreCase(mobileNumPattern)) {
			if (StringUtils.isEmpty(inputText) || !GeneralUtil.isPhoneNumberValid(inputText)) {
				flag = false;
				return flag;
			} else if (StringUtils.isEmpty(inputText) || GeneralUtil.isPhoneNumberValid(inputText)) {
				return flag;
			}
		} else {

			// Check for maskedEmailAddress is valid or not and for CAP Zip pattern.
			if (StringUtils.isEmpty(inputText) || !inputText.matches(inputRegex) || StringUtils.isEmpty(inputText)
					|| StringUtils.isBlank(inputText)) {
				flag = false;
				return flag;
			} else if (StringUtils.isEmpty(inputText) || inputText.matches(inputRegex)) {
				return flag;
			}
		}
		return flag;
	}
	
	/**
	 * Only an 11-character number loses its first character, for example 15135550100 becomes
	 * 5135550100; other lengths and null pass through.
	 */
	public static String removeCountryCodeFromPhoneNumber(String phoneNumber) {
	   return phoneNumber != null && phoneNumber.length() == 11 ? phoneNumber.substring(1) : phoneNumber;
	}

	/**
	 * This method is used to format the phone number to format as (XXX)XXX-XXXX
	 * 
	 * @param phoneNumber
	 *            PhoneNumber which needed to be formatted
	 * @return PhoneNumber after formatting.
	 */
	public static String getFormattedPhoneNumber(String phoneNumber) {
		String formatedPhoneNumber = phoneNumber;
		// Null or empty becomes an empty string; any length other than 10 is returned unchanged.
		// Example: 5135550100 becomes (513)555-0100.
		if (TextUtils.isEmpty(phoneNumber)) {
			formatedPhoneNumber = "";
		} else if (phoneNumber.length() == 10) {
			formatedPhoneNumber = "(" + phoneNumber.substring(0, 3) + ")" + phoneNumber.substring(3, 6) + "-"
					+ phoneNumber.substring(6);
		}
		return formatedPhoneNumber;
	}
	
	/**
	 * Sizes the list to show every row at once, which lets it sit inside a scroll container; every
	 * row view is created and measured, so cost grows with the item count.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
		// Measures against the list's current width; before the first layout pass that width is 0 and rows are measured unconstrained.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            // Adds 10 pixels per row on top of its measured height, plus dividers between rows
            // below; for 3 rows of 40 with divider 2 and no padding: 3 × 50 + 2 × 2 = 154.
            totalHeight += listItem.getMeasuredHeight() + 10 ;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With an empty adapter the divider term is negative, so the height becomes padding minus
        // one divider.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
	}
	
}
