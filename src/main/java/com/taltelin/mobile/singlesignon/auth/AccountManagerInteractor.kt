package com.taltelin.mobile.singlesignon.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Build
import android.os.Bundle
import com.taltelin.mobile.singlesignon.util.SSOUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * This class handles interaction with the Android OS Account Manager.
 */
class AccountManagerInteractor @Inject constructor(
    private val accountManager: AccountManager,
    private val ssoUtil: SSOUtil
) {

    companion object {
        const val ACCOUNT_MANAGER_TYPE = "com.taltelin.auth.sso"
        const val ACCOUNT_MANAGER_TOKEN_TYPE = "OAuth_Access_Token_Only"

        // Used as a placeholder to clear out old tokens.
        private const val TEMPORARY_INVALID_AUTH_TOKEN = ""

        private const val TALTELIN_MOBILE_SERVICE_SELECTOR_PACKAGE =
                "com.taltelin.mobile.mobileserviceselector"

        // Android API levels:
        //   Lollipop MR1: 22
        //   Oreo: 26

        // These methods are used for cleaner verification based on the version of Android the
        // phone may be running.
        private val SDK_ABOVE_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        private val SDK_ABOVE_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        /**
         * Package visibility is an Oreo and later API, so on older systems this stays null.
         */
        val ACCOUNT_MANAGER_PACKAGE_VISIBILITY = if (SDK_ABOVE_OREO) {
            mapOf(TALTELIN_MOBILE_SERVICE_SELECTOR_PACKAGE to AccountManager.VISIBILITY_VISIBLE)
        } else {
            null
        }
    }

    /**
     * Used to get an Account Manager [Account] object based on the email address passed.
     */
    private fun findAccountManagerAccount(email: String): Account? {
        val accounts = accountManager.getAccountsByType(ACCOUNT_MANAGER_TYPE)
        var account: Account? = null
        for (existingAccount in accounts) {
            if (existingAccount.name.equals(email)) {
                account = existingAccount
                break
            }
        }

        return account
    }

    /**
     * Registers an Account to the Android Account Manager for the email address passed. No
     * password is stored because authentication is token based.
     */
    private suspend fun createAccount(email: String): Boolean {
        val account = Account(email, ACCOUNT_MANAGER_TYPE)
        val accounts = accountManager.getAccountsByType(ACCOUNT_MANAGER_TYPE)
        // Only one account of this type is kept: a different email found first is removed before
        // the new one is added.
        if (accounts.isNotEmpty() && accounts[0].name != email) {
            removeAccount()
        }

        // If the OS version is above Oreo (26+) We'll use the new explicit package visibility API
        return if (SDK_ABOVE_OREO) {
            accountManager.addAccountExplicitly(
                account,
                null,
                Bundle.EMPTY,
                ssoUtil.getAccountManagerPackageVisibilityMap()
            )
        } else {
            accountManager.addAccountExplicitly(account, null, Bundle.EMPTY)
        }
    }

    /**
     * Removes an account. This uses the Explicit or Implicit method based on Android SDK version.
     */
    private fun explicitlyRemoveAccount(account: Account) {
        // removeAccountExplicitly is used from Lollipop MR1 on; older systems use the deprecated
        // callback-based removal with no callback or handler.
        if (SDK_ABOVE_LOLLIPOP) {
            accountManager.removeAccountExplicitly(account)
        } else {
            @Suppress("DEPRECATION")
            accountManager.removeAccount(account, null, null)
        }
    }

    /**
     * This method will create or recreate an account in the accounts manager:
     *
     * 1. If the account exists, it will be removed from the accounts manager.
     * 2. An account will be created with the email address passed and no password.
     * 3. Once created, the token in the accounts manager will be recreated using a temporary auth
     *    token we know is invalid.
     */
    suspend fun createOrRecreateAccount(email: String): Boolean {
        // Accounts are matched by exact email; an existing one is removed so it is created fresh
        // with no leftover data.
        val existingAccount = findAccountManagerAccount(email)
        existingAccount?.let {
            explicitlyRemoveAccount(existingAccount)
        }

        // Create the account.
        return if (createAccount(email)) {
            // Then recreate the auth token for that user.
            val account = Account(email, ACCOUNT_MANAGER_TYPE)
            // Setting and then invalidating the same empty token clears any token cached for this
            // account type.
            accountManager.setAuthToken(account, ACCOUNT_MANAGER_TOKEN_TYPE, TEMPORARY_INVALID_AUTH_TOKEN)
            // Then invalidate it immediately so we have a clean slate.
            accountManager.invalidateAuthToken(ACCOUNT_MANAGER_TYPE, TEMPORARY_INVALID_AUTH_TOKEN)

            true
        } else {
            false
        }
    }

    /**
     * Removes the first account of this type from the Android Account Manager.
     */
    suspend fun removeAccount() {
        // Account Manager reads and writes run on the IO dispatcher to keep them off the calling
        // thread.
        withContext(Dispatchers.IO) {
            val accounts = accountManager.getAccountsByType(ACCOUNT_MANAGER_TYPE)
            if (accounts.isNotEmpty()) {
                explicitlyRemoveAccount(accounts[0])
            }
        }
    }

    /**
     * Blocks the calling thread until removal finishes, for callers that cannot suspend.
     */
    fun removeAccountBlocking() = runBlocking {
        removeAccount()
    }
}
