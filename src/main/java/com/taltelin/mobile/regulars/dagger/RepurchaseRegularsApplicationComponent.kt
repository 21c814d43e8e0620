package com.taltelin.mobile.regulars.dagger

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import javax.inject.Inject

/**
* Application component for Regulars
*/
class RepurchaseRegularsApplicationComponent @Inject constructor(
    repo: RepurchaseRegularsRepository?,
    dao: RegularsDao?
) :
    ApplicationComponent {

    /**
     * Field injection and the constructor both fill these; init assigns the constructor values
     * when they are non-null.
     */
    @Inject
    lateinit var repurchaseRegularsRepository: RepurchaseRegularsRepository
    @Inject
    lateinit var weeklyItemsDao: RegularsDao

    /**
     * Declares that this component depends on ApplicationEnvironmentComponent, returned in a new
     * mutable list.
     */
    override fun getComponentDependencies(): List<Class<out TaltelinComponent?>> {
        return ArrayList(listOf<Class<out TaltelinComponent?>>(ApplicationEnvironmentComponent::class.java))
    }
    /*
             * use this method to do something that will be required early on startup or
             * before any other component onCreate.
             */
    override fun onCreate(taltelinContext: TaltelinContext?) {}
    /*
             * use this method to do something that doesn't need to be done immediately on app
             * startup but doesn't need to be deferred until later
             */
    override fun onLoad(taltelinContext: TaltelinContext?) {}

    /**
     * When a constructor argument is null, the lateinit field stays unset until field injection
     * fills it; reading it before then throws.
     */
    init {
        if (repo != null) this.repurchaseRegularsRepository = repo
        if (dao != null) this.weeklyItemsDao = dao
    }
}
