package com.taltelin.mobile.saleitems.view.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaleItemsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val saleItemsFetcher: SaleItemsFetcher
) : ViewModel() {
    private val mutableSaleItemsLiveData = MutableLiveData<List<YellowTagShoppingList>>()

    val saleItemsLiveData: LiveData<List<YellowTagShoppingList>>
        get() = mutableSaleItemsLiveData

    /**
     * The query runs on the IO dispatcher; postValue delivers the result to observers on the main
     * thread. Each call starts a new job, and the last one to finish wins.
     */
    fun getSaleItems(): Job = viewModelScope.launch {
        val saleItemList = withContext(Dispatchers.IO) {
            saleItemsFetcher.getSaleItems(getShoppingContext())
        }
        mutableSaleItemsLiveData.postValue(saleItemList)
    }
    /**
     * Read at each fetch, so a store change is picked up on the next getSaleItems call.
     */
    private fun getShoppingContext() =
        taltelinContext.getComponent(UserStoreManagerComponent::class.java).currentShoppingContext


}
