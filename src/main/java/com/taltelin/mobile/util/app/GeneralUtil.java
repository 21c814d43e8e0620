package com.taltelin.mobile.util.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.EmailValidator;

/**
 * Utility class for containing general utility methods.
 */
public final class GeneralUtil {

    /**
     * Static logging tag.
     */
    private static final String LOG_TAG = "GeneralUtil";

    /**
     * Regex for excluding emoji.
     */
    private static final String emo_regex = "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";

    /**
     * The hashcode of the dev signing certificate.
     */
    private static final int DEBUG_SIGNATURE_HASH_CODE = -818760677;
    /**
     * THe hashcode of the prod signing certificate.
     */
    private static final int PRODUCTION_SIGNATURE_HASH_CODE = 1627117430;

    /**
     * Default build configuration for an error.
     */
    private static final ReleaseConfiguration DEFAULT_RELEASE_CONFIG = ReleaseConfiguration.PRODUCTION;

    /**
     * The singleton instance of the ReleaseConfiguration.
     */
    private static ReleaseConfiguration releaseConfigInstance = null;

    /**
     * Determines if the app is running in a production or development environment. This is
     * determined by checking the signing certificate hashcode.
     *
     * The value is stored in a static field on the utility class so that this operation only
     * has to be performed once.
     *
     * @param appContext the application context, not null.
     * @return production if the production signing certificate is used. development if a
     * development key is used. Default value is production.
     */
    @NonNull
    public static ReleaseConfiguration getReleaseConfiguration(Context appContext) {
        // The result is computed on the first call and kept in a static field; later calls return
        // it without using appContext.
        if (releaseConfigInstance == null) {
            try {
                final PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(
                        appContext.getPackageName(), PackageManager.GET_SIGNATURES);
                // Signatures are checked in order, and a known hash ends the loop. An unknown one
                // sets the default but the loop goes on, so a later known signature still decides
                // the result.
                for (        final Signature signature : packageInfo.signatures) {
                    if (DEBUG_SIGNATURE_HASH_CODE == signature.hashCode()) {
                        releaseConfigInstance = ReleaseConfiguration.DEVELOPMENT;
                        break;
                    } else if (PRODUCTION_SIGNATURE_HASH_CODE == signature.hashCode()) {
                        releaseConfigInstance = ReleaseConfiguration.PRODUCTION;
                        break;
                    } else {
                        // This is a strange result. We fail safe to production and log it.
                        releaseConfigInstance = DEFAULT_RELEASE_CONFIG;
                        // Logged with the hash value so an unrecognised signing key can be
                        // identified.
                        Log.v(LOG_TAG, "Unexpected signature encountered with hashCode of: '"
                            + signature.hashCode() + "'. " + "Using default value.");
                    }
                }
            } catch (final PackageManager.NameNotFoundException e) {
                // This is an unexpected error so we log it and fail safe to production.
                Log.e(LOG_TAG, "Unexpected error occurred when examining signatures. "
                    + e.getMessage());
                // If the app's own package cannot be found, the result falls back to production,
                // the same as for an unknown signature.
                releaseConfigInstance = ReleaseConfiguration.PRODUCTION;
            }
        }
        return releaseConfigInstance;
    }

    /**
     * Validate an email address.
     * @param emailAddress the email address.
     * @param maxLength the max allowable length of the email. 0 if no max is needed.
     * @return true if the email address is valid.
     */
    public static boolean validateEmailAddress(String emailAddress, int maxLength) {
        // Null is reported as invalid instead of throwing.
        if (null == emailAddress) {
            return false;
        }

        // Zero turns the length limit off. A negative limit rejects every address, since any
        // length exceeds it.
        if (maxLength != 0) {
            if (emailAddress.length() > maxLength) {
                return false;
            }
        }

        // Any character in the ranges listed in emo_regex rejects the address before the validator
        // runs; the pattern is compiled again on every call.
        Pattern p = Pattern.compile(emo_regex);
        Matcher m = p.matcher(emailAddress);
        if (m.find()) {
            return false;
        }

        // Any exception from the validator counts as an invalid address.
        EmailValidator validator = EmailValidator.getInstance();
        try {
            return validator.isValid(emailAddress);
        } catch (Exception ex) {

        }

        return false;
    }

    /**
     * Convenience method to read in a raw resource file and convert it to a String.
     * @param context Context with which to build the resource reader.
     * @param resourceId The raw resource identifier.
     * @return The resource file as a String, or null if there was an error.
     */
    public static String readRawTextFile(Context context, int resourceId) {
        // Lines are joined again with '\n', so every result ends with a newline and CRLF line
        // endings come out as LF; for example "a\r\nb" becomes "a\nb\n".
        InputStream inputStream = context.getResources().openRawResource(resourceId);

        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            // A read error returns null, and any text already read is discarded.
            return null;
        }

        return text.toString();
    }

    /**
     * Formats a point in time, given in milliseconds since the epoch, as a display date.
     */
    public static String convertEpochDaysToDisplayDate(long epochMilliseconds) {
        return DateTimeUtil.formatForDisplay(new Date(epochMilliseconds));
    }

    /**
     * Utility to build the 'formatted' expiration date label.
     * @param expirationDate The date value for expiration.
     * @return The formatted label.
     */
    public static String buildExpirationDateLabel(Date expirationDate) {
        // The date format comes entirely from DateTimeUtil.formatForDisplay.
        return "Expires: " + DateTimeUtil.formatForDisplay(expirationDate);
    }

    /**
     * This is to validate that the phone number is actually valid.
     * @param phoneNumber phone number that is getting tested
     * @return true if phone number is valid and false if not
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // TODO - This is specific to the US. Need to support international validation.

        if (StringUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // Separators are removed before matching, so "(555) 234-5678" is tested as "5552345678".
        phoneNumber = phoneNumber.replaceAll("\\D", "");
        // Ten digits with an optional leading 1, where the first of the ten digits may not be 1.
        // "15552345678" passes; "1234567890" fails.
        String regex = "^1?[02-9]\\d{9}$";

        return phoneNumber.matches(regex);
    }

    /**
     * Public method used to check the length of a contact in comparison to a minimum length
     * requirement.
     * @param contact contact that is getting tested
     * @param minLength the minimum length the contact requires
     * @return true if the contact is a valid contact length and false if invalid
     */
    public static boolean containsMinimumNonWhitespace(String contact, int minLength) {
        // TODO - Do we want a null check on the contact?
        return contact.replaceAll("\\s", "").length() >= minLength;
    }

    /**
     * Converts a String that represents a color in standard hexadecimal representation into
     * an int.  If the String doesn't represent a valid color, the provided defaultColor is
     * used instead.
     * @param context android context
     * @param color hexadecimal color as a String
     * @param defaultColor resource for default color
     * @return int value of the color for use in Android Views/etc
     */
    @ColorInt
    public static int convertStringToColor(Context context, String color, @ColorRes int defaultColor) {
        // start with the default color
        int value = ContextCompat.getColor(context, defaultColor);

        // A null colour keeps the default; an unparsable string also keeps it, because the parse
        // exception is caught.
        if (color != null) {
            try {
                value = Color.parseColor(color);
            } catch (Exception ex) {
                // any exception, use the default color.
            }
        }

        return value;
    }

    /**
     * Keeps only digits and drops the first digit if it is '1', whatever the length:
     * "1-555-234-5678" becomes "5552345678", and "155" becomes "55". A null or empty input is
     * returned unchanged.
     */
    public static String setPhoneNumberToStandardFormat(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        // Lose anything that isn't a digit. Meaning forward slashes, dashes, open and
        // close parenthesis, etc will be lost. A leading "1" digit is dropped as well.
        final int length = phoneNumber.length();
        boolean first = true;
        String cleanDigits = "";
        for (int i = 0; i < length; i++) {
            final char character = phoneNumber.charAt(i);
            if (Character.isDigit(character)) {
                if (first) {
                    if (character != '1') {
                        cleanDigits += character;
                    }
                    first = false;
                } else {
                    cleanDigits += character;
                }
            }
        }

        return cleanDigits;
    }

    /**
     * Removes any non-digit characters for filtering purposes.
     */
    public static String getPhoneNumberDigits(String number) {
        // Unlike setPhoneNumberToStandardFormat, a leading 1 is kept here.
        if (number == null) {
            return null;
        }
        return number.replaceAll("[^0-9]", "");
    }

    /**
     * Generates a random integer (inclusive between min and max, resulting in max+1-min possible
     * values).
     * @param min Minimum value that can be generated.
     * @param max Maximum value that can be generated.
     * @return Randomly generated value between min and max.
     */
    public static int generateRandomInteger(int min, int max) {
        // max + 1 - min must be positive, or nextInt throws IllegalArgumentException. For example,
        // min 5 and max 7 give nextInt(3) + 5, which is 5 to 7.
        return (new Random()).nextInt(max + 1 - min) + min;
    }

    /**
     * Generates a formatted string containing a list of error.
     *
     * @param errorList error list
     * @param messagePrefix prefix to the error message
     * @param messageSuffix suffix to the error message
     * @param delimiterPrefix prefix to the delimiter
     * @param delimiterSuffix suffix to the delimiter
     * @return formatted error list message
     */
    public static String generateCompleteErrorMessage(List<String> errorList, String messagePrefix,
            String messageSuffix, String delimiterPrefix, String delimiterSuffix) {

        String errorMessage = "";

        // A null or empty list returns "", without the message prefix or suffix.
        if (errorList != null && errorList.size() != 0) {

            if (!StringUtils.isEmpty(messagePrefix)) {
                errorMessage += messagePrefix;
            }

            // The delimiter prefix and suffix wrap every element, including the first and the
            // last; ["a","b"] with "<" and ">" gives "<a><b>".
            for (String error : errorList) {
                if (!StringUtils.isEmpty(delimiterPrefix)) {
                    errorMessage += delimiterPrefix;
                }
                errorMessage += error;
                if (!StringUtils.isEmpty(delimiterSuffix)) {
                    errorMessage += delimiterSuffix;
                }
            }

            if (!StringUtils.isEmpty(messageSuffix)) {
                errorMessage += messageSuffix;
            }
        }

        return errorMessage;
    }

    /**
     * Converts a phone number into its storage representation.
     * Storage representation ONLY includes numeric characters and NO country code.
     * The problem arises when a phone number includes a "1" at the beginning of the
     * number.  Since we do not identify the locale of the number, we can't just strip ONLY the
     * country code out.
     * @return phoneNumber in the storage representation
     * @throws IllegalArgumentException if the input phoneNumber is null or it cannot be successfully
     * converted to it's internal storage representation.
     */
    public static String convertPhoneNumberToStorageRepresentation(final String phoneNumber) {
        if (null == phoneNumber) {
            throw new IllegalArgumentException("Phone number cannot be null");
        }
        // Example: "+1 (555) 234-5678" becomes "15552345678" and is then returned as "5552345678".
        String cleanedNumber = phoneNumber.replaceAll("\\D", "");
        int length = cleanedNumber.length();
        switch (length) {
            case 10: // plain 10 digit phone, return it.
                return cleanedNumber;
            case 11: // number with a country code, strip the first digit.
                // Eleven-digit numbers are accepted only when they start with 1.
                if (cleanedNumber.charAt(0) != '1') {
                    // Something that appears to be a valid phone number but it doesn't belong
                    // to a 'known' locale. We cannot convert this number.
                    throw new IllegalArgumentException("Unable to convert phone number to "
                        + "internal representation.");
                }
                return cleanedNumber.substring(1);
            default:
                // There is no way of stripping the country code from a number of any other
                // length, so fail fast here.
                throw new IllegalArgumentException("Unable to convert phone number to internal"
                    + " representation.");
        }
    }

    /**
     * Returns the name associated with an sdk api level.
     */
    public static String getNameForSdkLevel(int apiLevel) {
        String result;
        // Levels not listed, including 1, 2, 5 to 7, 20 and anything above 28, get the default
        // label.
        switch (apiLevel) {
            case 3:
                result = "Cupcake";
                break;
            case 4:
                result = "Donut";
                break;
            case 8:
                result = "Froyo";
                break;
            case 9:
            case 10:
                result = "Gingerbread";
                break;
            case 11:
            case 12:
            case 13:
                result = "Honeycomb";
                break;
            case 14:
                result = "Ice Cream Sandwich";
                break;
            case 15:
                result = "Ice Cream Sandwich MR1";
                break;
            case 16:
                result = "Jellybean";
                break;
            case 17:
                result = "Jellybean MR1";
                break;
            case 18:
                result = "Jellybean MR2";
                break;
            case 19:
                result = "Kitkat";
                break;
            case 21:
                result = "Lollipop";
                break;
            case 22:
                result = "Lollipop MR1";
                break;
            case 23:
                result = "Marshmallow";
                break;
            case 24:
                result = "Nougat";
                break;
            case 25:
                result = "Nougat MR1";
                break;
            case 26:
                result = "Oreo";
                break;
            case 27:
                result = "Oreo MR1";
                break;
            case 28:
                result = "Pie";
                break;
            default:
                result = "The Bleeding Edge";
                break;
        }
        return result;
    }

    /**
     * @return true when the data holds digits only (and at least one)
     */
    public static boolean checkIfDataIsNumeric(String data) {
        return data != null && data.matches("[0-9]+");
    }

    /**
     * This is a utility class, instantiating it is bad form.
     */
    private GeneralUtil() {
        // Throws even if the constructor is reached through reflection.
        throw new AssertionError(GeneralUtil.class.getSimpleName() + " is non-instantiable.");
    }

    /**
     * @return true when the external storage is mounted, for reading at least
     */
    public static boolean canReadFromExternalStorage() {
        String state = android.os.Environment.getExternalStorageState();
        return android.os.Environment.MEDIA_MOUNTED.equals(state)
                || android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
