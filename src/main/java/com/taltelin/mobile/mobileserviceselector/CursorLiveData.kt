package com.taltelin.mobile.mobileserviceselector

import android.database.ContentObserver
import android.database.Cursor

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Make a [Cursor] LiveData observable.
 */
class CursorLiveData(private val coroutineScope: CoroutineScope, private val query: () -> Cursor) :
    MutableLiveData<Cursor>() {
    private var cursor: Cursor? = null
    private var contentObserver: ContentObserver? = null

    override fun onActive() {
        updateCursor()
    }

    private fun updateCursor() {
        coroutineScope.launch {
            postValue(queryCursor())
        }
    }

    private suspend fun queryCursor(): Cursor? {
        return withContext(Dispatchers.IO) {
            // The query runs on the IO dispatcher; each change notification re-queries and
            // replaces cursor and contentObserver after unregistering the previous observer; the
            // previous cursor is closed in setValue once the new one has replaced it.
            cursor?.unregisterContentObserver(contentObserver)
            cursor = query()
            contentObserver = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    updateCursor()
                }
            }
            cursor?.registerContentObserver(contentObserver)
            return@withContext cursor
        }
    }

    override fun setValue(value: Cursor?) {
        val previous = getValue()
        super.setValue(value)
        if (previous !== value) previous?.close()
    }

    override fun onInactive() {
        // Unregisters and closes only the latest cursor; a query still running when this is called
        // keeps its observer.
        cursor?.unregisterContentObserver(contentObserver)
        cursor?.close()
        cursor = null
    }
}
