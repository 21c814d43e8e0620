package com.taltelin.fragments.common;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltelin.mobile.util.log.Log;

/**
 *         Purpose: Class to provide utility functions to support fragment
 *         lifecycle management
 */
public class FragmentHelper {

	private static final String LOG_TAG = FragmentHelper.class.getSimpleName();

	public static final String PRIMARY_FRAGMENT_TAG = "Primary";
	public static final String SECONDARY_FRAGMENT_TAG = "Secondary";
	public static final String TERTIARY_FRAGMENT_TAG = "Tertiary";

	/**
	 * Gets the current fragment.
	 * 
	 * @param activity
	 *            the activity
	 * @param tag
	 *            the tag
	 * 
	 * @return the current fragment
	 */
	public static Fragment getCurrentFragment(FragmentActivity activity,
			String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment clazz = fm.findFragmentByTag(tag);

		// findFragmentByTag already returns a Fragment or null, so the instanceof check only turns
		// null into null.
		return (clazz instanceof Fragment) ? clazz : null;
	}

	/**
	 * Adds the fragment to activity.
	 * 
	 * @param activity
	 *            the activity
	 * @param df
	 *            the df
	 * @param tag
	 *            the tag
	 */
	public static void addFragmentToActivity(FragmentActivity activity,
			Fragment df, String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		ft.add(com.taltelin.mobile.R.id.fragment_container, df, tag);
		ft.commit();
	}

	/**
	 * Adds the fragment to activity.
	 * 
	 * @param container
	 *            the container id
	 * @param activity
	 *            the activity
	 * @param df
	 *            the df
	 * @param tag
	 *            the tag
	 */
	public static void addFragmentToActivity(int container,
			FragmentActivity activity, Fragment df, String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		ft.add(container, df, tag);
		ft.commit();
	}

	/**
	 * Replace fragment in activity.
	 * 
	 * @param activity
	 *            the activity
	 * @param df
	 *            the df
	 * @param tag
	 *            the tag
	 */
	public static void replaceFragmentInActivity(FragmentActivity activity,
			Fragment df, String tag) {
		replaceFragmentInActivity(com.taltelin.mobile.R.id.fragment_container, activity, df, tag);
	}

	/**
	 * Replace fragment in activity. Animate at same time
	 * 
	 * @param activity
	 *            the activity
	 * @param df
	 *            the df
	 * @param tag
	 *            the tag
	 * @param enterAnimation
	 *            the enter animation
	 * @param exitAnimation
	 *            the exit animation
	 */
	public static void replaceFragmentInActivity(FragmentActivity activity,
			Fragment df, String tag, @AnimRes int enterAnimation,
			@AnimRes int exitAnimation) {
		replaceFragmentInActivity(com.taltelin.mobile.R.id.fragment_container, activity, df, tag,
				enterAnimation, exitAnimation);
	}

	/**
	 * Replace fragment in activity.
	 * 
	 * @param container
	 *            the container id
	 * @param activity
	 *            the activity
	 * @param df
	 *            the df
	 * @param tag
	 *            the tag
	 */
	public static void replaceFragmentInActivity(int container,
			FragmentActivity activity, Fragment df, String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(container, df, tag);
		ft.commit();
	}

	/**
	 * Replace fragment in activity. Animate at same time
	 * 
	 * @param container
	 *            the container id
	 * @param activity
	 *            the activity
	 * @param fg
	 *            the fragment
	 * @param tag
	 *            the tag
	 * @param enterAnimation
	 *            the enter animation
	 * @param exitAnimation
	 *            the exit animation
	 */
	public static void replaceFragmentInActivity(int container,
			FragmentActivity activity, Fragment fg, String tag,
			@AnimRes int enterAnimation, @AnimRes int exitAnimation) {
		FragmentManager fm = activity.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(container, fg, tag);
		ft.setCustomAnimations(enterAnimation, exitAnimation);
		ft.commit();
	}

	/**
	 * Adds the new fragment to the back stack, always under the primary tag.
	 * 
	 * @param container
	 *            the container
	 * @param currentFragment
	 *            the fragment whose manager is used
	 * @param nextFragment
	 *            the fragment
	 * @param loginFragment
	 *            unused
	 */
	public static void addNewFragmentToBackStack(int container,
			Fragment currentFragment, Fragment nextFragment,
			String loginFragment) {
		// The tag is always PRIMARY_FRAGMENT_TAG, whatever is passed as loginFragment.
		FragmentManager fm = currentFragment.getFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(container, nextFragment,
				FragmentHelper.PRIMARY_FRAGMENT_TAG);

		// With a null back stack name, one popBackStack undoes exactly this replace.
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Adds the new fragment to the back stack.
	 * 
	 * @param container
	 *            the container
	 * @param fm
	 *            the fragment manager
	 * @param nextFragment
	 *            the fragment
	 * @param loginFragment
	 *            the tag
	 */
	public static void addNewFragmentToBackStack(int container,
			FragmentManager fm, Fragment nextFragment, String loginFragment) {

		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(container, nextFragment, loginFragment);

		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Adds the new fragment to the back stack. Set the previous fragment as the
	 * target fragment
	 * 
	 * @param container
	 *            the container
	 * @param currentFragment
	 *            the previous fragment
	 * @param nextFragment
	 *            the fragment
	 * @param loginFragment
	 *            the tag
	 */
	public static void addNewFragmentToBackStackWithTarget(int container,
			Fragment currentFragment, Fragment nextFragment, String loginFragment) {
		FragmentManager fm = currentFragment.getFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();

		// The request code is always 0, so a target fragment cannot tell apart results coming from
		// different calls of this method.
		nextFragment.setTargetFragment(currentFragment, 0);

		ft.replace(container, nextFragment, loginFragment);

		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Finish fragment.
	 * 
	 * @param df
	 *            the df
	 */
	public static void finishFragment(Fragment df) {
		FragmentManager fm = df.getFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		// Removal is skipped when the fragment is not added or is already being removed; the empty
		// transaction is still committed and the back stack is still popped.
		if (df.isAdded() && !df.isRemoving()) {
			try {
				ft.remove(df);
			} catch (IllegalStateException e) {
				Log.w(LOG_TAG, "Trying to remove a fragment that isn't added", e);
			}
		}
		ft.commit();
		// Pops the newest back stack entry as well as removing the fragment, so the previous
		// screen comes back.
		fm.popBackStack();
	}

	/**
	 * Clear all fragments
	 * 
	 * @param activity
	 *            the activity
	 */
	public static void removeAllFragments(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// popBackStack is asynchronous, so the count does not fall while the loop runs and one pop
		// is queued per entry; executePendingTransactions then runs them all.
		for (int cnt = 0; cnt < fm.getBackStackEntryCount(); cnt++)
			fm.popBackStack();
		fm.executePendingTransactions();
	}
	
	@Nullable
	public static Fragment getFragmentByTag(FragmentActivity activity, String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();
		return fm.findFragmentByTag(tag);
	}
	
	/**
	 * Remove all fragments specified by their tag(s)
	 * 
	 * @param activity
	 *            the activity
	 * @param tags
	 *            the tag(s) of the fragments to be removed
	 */
	public static void removeFragmentsByTag(FragmentActivity activity, String... tags) {
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment fragment;
		for (String tag: tags) {
			if ((fragment = fm.findFragmentByTag(tag)) != null) {
				// Each fragment is removed in its own transaction, and all of them are carried out
				// at once by the executePendingTransactions call below.
				fm.beginTransaction().remove(fragment).commit();				
			}
		}
		fm.executePendingTransactions();
	}
	
    /**
     * Find a fragment by its type (only returns first instance, if more than one are present)
     *
     * @param activity The activity holding the fragments
     * @param fragmentType The class/type of the fragment
     * @param <T> The generified fragment type
     * @return Returns the first fragment of the type, or null if none can be found
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T getFragmentByType(FragmentActivity activity, Class<T> fragmentType) {
        // Only fragments under these three tags or with no tag are searched, in this order; a
        // fragment added under any other tag is never found.
        for (String tag: new String[]{PRIMARY_FRAGMENT_TAG, SECONDARY_FRAGMENT_TAG, TERTIARY_FRAGMENT_TAG, null}) {
            Fragment fragByTag = getFragmentByTag(activity, tag);
            if (fragByTag != null && fragmentType.isInstance(fragByTag)) {
                return (T)fragByTag;
            }
        }
        return null;
    }
}
