package com.taltelin.mobile.recipes.provider.domain.model

/**
 * Every model starts as LOADING with no error; subclasses inherit this mutable state.
 */
open class BaseModel(
    var errorCode: Int = NO_VALUE,
    var error: Boolean = false,
    var status: String = LOADING
) {
    /**
     * Sets all three fields together so status, flag and code never disagree.
     */
    fun setError(errorCode: Int) {
        this.errorCode = errorCode
        this.error = true
        this.status = ERROR
    }

    companion object {
        const val NO_VALUE = 0
        const val LOADING = "LOADING"
        const val ERROR = "ERROR"
        const val SUCCESS = "SUCCESS"
        const val EMPTY_STRING = ""
    }
}
