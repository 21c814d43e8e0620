package com.taltelin.mobile.pharmacy.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;

/**
 * The pharmacy home menu on phones: signing in or out, and the pharmacy's jobs (easy fill, refills,
 * auto refills, adding a prescription, the pharmacy locator, the patient profile, notifications,
 * the prescription history and the settings), each shown as the user's sign-in allows.
 */
public class PharmacyMenuPhoneFragment extends AbstractPharmacyHomeFragment {

    /**
     * The home menu for the user's banner.
     */
    public static PharmacyMenuPhoneFragment buildHomeFragment(Banners userBanner) {
        PharmacyMenuPhoneFragment fragment = new PharmacyMenuPhoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_USER_BANNER", userBanner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pharmacy_menu_phone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCommonViewControls(view);
        setupMenuItemClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Signing in or out elsewhere changes which jobs are shown.
        setupAuthenticationRequiredViews();
        updateActionBar();
    }
}
