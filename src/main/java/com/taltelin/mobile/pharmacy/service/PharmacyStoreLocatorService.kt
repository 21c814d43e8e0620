package com.taltelin.mobile.pharmacy.service

/**
 * The store locator service as the pharmacy screens reach it; the pick-up location search looks
 * stores up through the pick-up store web service adapter, so no call is declared here yet.
 */
interface PharmacyStoreLocatorService
