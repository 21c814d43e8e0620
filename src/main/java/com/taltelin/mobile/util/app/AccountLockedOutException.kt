package com.taltelin.mobile.util.app

/**
 * Indicates that this users account has been locked out from accessing related api's
 * */
class AccountLockedOutException(message: String) : UnauthorizedException(message)
