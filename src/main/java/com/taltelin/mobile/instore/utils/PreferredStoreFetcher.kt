package com.taltelin.mobile.instore.utils

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter
import com.taltelin.mobile.util.app.ApplicationException
import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class is responsible for fetching the store
 * that the user prefers to shop at.
 */
@Reusable
class PreferredStoreFetcher @Inject constructor(
  private val taltelinContext: TaltelinContext
) {

  /**
   * Resolved on first use, so building this class never touches the adapter singleton.
   */
  private val storeLocatorWebServiceAdapter by lazy { StoreLocatorWebServiceAdapter.getInstance() }

  /**
   * Takes in a divisionNumber and storeNumber and returns
   * a [TaltelinStore]. This method goes through the store locator
   * web service and therefore needs to only be used when necessary.
   */
  suspend fun getUserPreferredStore(
    divisionNumber: String?,
    storeNumber: String?,
  ): TaltelinStore? = withContext(Dispatchers.IO) {

    // Both numbers are needed for a lookup; missing either returns null without a network call.
    if (divisionNumber == null || storeNumber == null) {
      // currently no valid division and store numbers.
      return@withContext null
    }

    var userPreferredStore: TaltelinStore? = null
    // An ApplicationException from the lookup is swallowed and reported as a null store, the same
    // as missing input; other exceptions still propagate to the caller.
    try {
      userPreferredStore = storeLocatorWebServiceAdapter.getTaltelinStoreInfo(
        taltelinContext,
        divisionNumber,
        storeNumber
      )
    } catch (e: ApplicationException) {
      // a failed lookup yields no store
    }

    // Null means either no input numbers or a failed lookup; callers cannot tell which.
    return@withContext userPreferredStore
  }
}
