package com.taltelin.mobile.substitutions.analytics

// common

internal const val SUBS_COMPONENT_NAME = "substitutions"
/**
 * PARAM is not used by the analytics calls here.
 */
internal const val PARAM = "param"
internal const val SUBS_NUMBER_OF_SUBS = "numberOfSubs"

// post analytics keys/values
internal const val SUBS_ORDER_ID_KEY = "orderID"
/**
 * This key holds the list of product maps built for sendSubsSubmitSuccess.
 */
internal const val SUBS_PRODUCTS_KEY = "products"
/**
 * Keys used inside each product map, for the original item and its substitute.
 */
internal const val SUBS_UPC = "upc"
internal const val SUBS_SUB_UPC = "subUPC"
internal const val SUBS_SUB_UNITS = "subUnits"
internal const val SUBS_NUM_UNITS = "numberOfUnits"
internal const val SUBS_SUB_STATUS = "subStatus"
internal const val SUBS_SUB_TYPE = "subType"
internal const val SUBS_SUB_NAME = "subName"
internal const val SUBS_ITEM_INDEX_KEY = "itemIndex"

// subtype values
internal const val SUBS_ONE_TO_ONE = "one to one"
/**
 * Values for the SUBS_SUB_TYPE key.
 */
internal const val SUBS_OUT_OF_STOCK = "out of stock"
internal const val SUBS_QUANTITY_DIFFERENCE = "quantity difference"

// status values
internal const val SUBS_PARTIAL_FULFILLMENT = "partial fulfillment"

// subs tag IDs
internal const val SUBS_MULTIPLE_PRODUCTS = "multiple products"

// action tag
internal const val SUBS_ACCEPTED = "accepted"
/**
 * Values describing the chosen action on an item.
 */
internal const val SUBS_REJECTED = "rejected"

/**
 * Hyphenated names are event names, and the spaced variants are usage contexts.
 */
internal const val SUBS_VIEW_SUBS_EVENT = "view-subs"
internal const val SUBS_VIEW_SUBS_USAGE_CONTEXT = "view subs"

/**
 * Sent as eventCategory on submit; same text as SUBS_COMPONENT_NAME.
 */
internal const val SUBS_SUBMIT_EVENT = "substitutions"
internal const val SUBS_SUBMIT_CONTEXT = "submit sub preferences"
internal const val SUBS_SUBMIT_EVENT_NAME = "submit-sub-preferences"
internal const val SUBS_CATEGORY = "category"
internal const val SUBS_NAME = "name"

// navigation actions sent by sendSubmitNonEvent
internal const val SUBS_TRY_AGAIN = "try again"
/**
 * These are sent as the StartNavigateEvent context by sendSubmitNonEvent.
 */
internal const val SUBS_UPDATE_ELVETRO = "update at elvetro"
internal const val SUBS_SEE_YOU_CONTEXT = "see you there"
