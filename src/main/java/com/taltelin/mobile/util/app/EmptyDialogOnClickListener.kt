package com.taltelin.mobile.util.app

import android.content.DialogInterface

@Deprecated("Kotlin calls should use the AlertDialogExtensions, which allow the omission of the ClickListener for this functionality")
object EmptyDialogOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Do nothing!
    }
}
