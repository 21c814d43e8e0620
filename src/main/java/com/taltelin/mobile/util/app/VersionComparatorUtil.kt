package com.taltelin.mobile.util.app

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import javax.inject.Inject

/**
 * Runs onCreate immediately when given a context; the no-argument constructor leaves isNewVersion
 * false until onCreate is called.
 */
class VersionComparatorUtil @Inject constructor(kontext: TaltelinContext?) : ApplicationComponent {

    private var isNewVersion = false

    constructor() : this(null)

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? = null

    override fun onCreate(taltelinContext: TaltelinContext) {
        val preferencesManager = taltelinContext.preferencesManager

        // Defaults to 0, so a first install counts as a new version.
        val lastSaved = preferencesManager.getInteger(PREF_PREVIOUS_LOADED_VERSIONCODE, 0)
        val context = taltelinContext.applicationContext
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

        // Stores the current value before comparing, so only the first onCreate after a change
        // reports an update; later calls see equal values.
        taltelinContext.preferencesManager
            .setInteger(
                PREF_PREVIOUS_LOADED_VERSIONCODE,
                versionCode
            )

        // Example: for version code 142, a saved 141 gives true, a saved 142 gives false.
        isNewVersion = versionCode > lastSaved
    }

    fun isLaunchingAfterUpdate(): Boolean {
        return isNewVersion
    }

    override fun onLoad(taltelinContext: TaltelinContext) {
        // Do Nothing
    }

    init {
        if (kontext != null) {
            onCreate(kontext)
        }
    }

    companion object {
        const val PREF_PREVIOUS_LOADED_VERSIONCODE = "PREF_PREVIOUS_LOADED_VERSIONCODE"
    }
}
