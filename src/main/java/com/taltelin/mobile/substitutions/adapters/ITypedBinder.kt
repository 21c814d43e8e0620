package com.taltelin.mobile.substitutions.adapters

/** A variation of the IBinder interface that utilizes typed data */
interface ITypedBinder<T> : IBinder {
    /**
     * Unchecked cast: data of the wrong type fails only when bindItem uses it as T.
     */
    override fun bind(data: Any) {
        bindItem(data as T)
    }

    fun bindItem(data: T)
}
