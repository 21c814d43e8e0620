package com.taltelin.mobile.modality.api

import com.google.gson.Gson

/**
 * This class is utilized to encapsulate the header information required to make a GET call when
 * retrieving modality preferences from the host.
 */
open class ModalityHeader {

    /**
     * Serializes the runtime object reflectively, so subclasses would work even without
     * overriding.
     */
    open fun getHeaderString(): String {
        return Gson().toJson(this).toString()
    }
}
