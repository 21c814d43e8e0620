package com.taltelin.mobile.analyticsmanager.shoppingList

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.regulars.FavoriteProductUtil

import javax.inject.Inject

/**
 *  This class is responsible for building analytics for move to list events
 */
class AddItemsToListAnalytics @Inject constructor(private val favoriteProductUtil: FavoriteProductUtil) :
    AnalyticsEvent() {

    var pageName = ""
    override fun getState(): String? {
        return pageName
    }

    /**
     * This function builds the analytics for the move to list functionality
     * @param itemsList, HashMap( product, quantity) is the list of items that needs to be added to list
     * @param existingListItemsUPCs are the list of UPCs that already exists in the shopping list
     * @param usageContext is where the list is added from
     */
    fun buildMoveToListAnalytics(
        itemsList: HashMap<Product, Int>,
        existingListItemsUPCs: HashSet<String>?,
        index: Int,
        usageContext: String,
        pageName: String,
        componentName: String,
        taltelinContext: TaltelinContext
    ): AddItemsToListAnalytics? {
        this.pageName = pageName
        val updatedList = HashMap<Product, Int>()
        itemsList.forEach {
            // A null set of existing UPCs keeps every item; otherwise only products whose UPC
            // is not already on the list are reported.
            if (existingListItemsUPCs == null || it.key.upc !in existingListItemsUPCs) {
                updatedList[it.key] = it.value
            }
        }
        return if (updatedList.isNotEmpty()) {
            val event =
                if (updatedList.size == 1) "list-add" else "list-add-all1"
            val itemIndex = if (updatedList.size == 1) index.toString() else "addall"
            buildAnalyticsInfo(
                pageName = pageName,
                componentName = componentName,
                usageContext = usageContext,
                itemsList = updatedList,
                context = taltelinContext,
                eventName = event,
                eventCategory = "list",
                myAction = "add items to list",
                itemIndex = itemIndex
            )
            this
        } else {
            null
        }
    }

    private fun buildAnalyticsInfo(
        pageName: String,
        componentName: String,
        usageContext: String,
        itemsList: HashMap<Product, Int>,
        context: TaltelinContext,
        eventName: String,
        eventCategory: String,
        myAction: String,
        itemIndex: String
    ): AddItemsToListAnalytics {
        // This event's own context data is filled first, then a separate banner event is built and
        // sent right away; this instance itself is returned unsent for the caller.
        putWeeklyItemsCollectionsContextData(
            componentName,
            usageContext,
            itemsList,
            eventName,
            context,
            itemIndex
        )

        val usageAnalyticsBannerEvent =
            UsageAnalyticsBannerEvent(
                eventName,
                componentName,
                usageContext
            )
        with(usageAnalyticsBannerEvent) {
            addContextData("eventCategory", eventCategory)
            addContextData("myAction", myAction)
            addContextData("pageName", pageName)
            addContextData("itemIndex", itemIndex)
            addContextData("products", getProductData(itemsList, context))
            send(context)
        }
        return this
    }

    private fun getProductData(
        itemsList: HashMap<Product, Int>,
        context: TaltelinContext
    ): ArrayList<HashMap<String, Any>> {
        val products: ArrayList<HashMap<String, Any>> = arrayListOf()
        // The map result is discarded; iteration order follows the HashMap, so product order is
        // not stable between runs.
        itemsList.keys.map {

            val product = hashMapOf<String, Any>(
                    "category" to it.primaryCategoryName,
                    "favoriteProduct" to favoriteProductUtil.isFavoriteProduct(it.upc, context),
                    "kpm" to false,
                    "listInput" to "product",
                    "name" to it.displayTitle,
                    "numberOfUnits" to getQuantity(itemsList[it]),
                    "selectedCategory" to "",
                    "upc" to it.upc
            )
            products.add(product)
        }
        return products
    }

    private fun putWeeklyItemsCollectionsContextData(
        componentName: String,
        usageContext: String,
        itemsList: HashMap<Product, Int>,
        eventName: String,
        context: TaltelinContext,
        itemIndex: String

    ) {
        // Each product string below sets event17 to 1 and event40 to its quantity, matching the
        // events listed here.
        putContextData("&&events", "event17,event40")
        putContextData("app.event.primaryCategory", "list")
        putContextData("app.event.eventInfo.eventName", eventName)
        putContextData("componentName", componentName)
        putContextData("kpm", false)
        putContextData("itemIndex", itemIndex)
        putContextData("listInput", "product")
        putContextData("usageContext", usageContext)
        putContextData("products", buildProductsStringForInitialAdd(itemsList, componentName, context, itemIndex))
    }

    private fun buildProductsStringForInitialAdd(
        itemsList: HashMap<Product, Int>,
        componentName: String,
        context: TaltelinContext,
        itemIndex: String
    ) = itemsList.keys.joinToString(
        prefix = "",
        separator = ",",
        transform = {
            buildProductData(
                it,
                itemsList[it],
                componentName,
                context,
                itemIndex)
        })

    private fun buildProductData(
        product: Product,
        quantityOnCollection: Int?,
        componentName: String,
        context: TaltelinContext,
        itemIndex: String
    ): String {
        // For UPC 123, quantity 2, component "list" and index "addall" this starts
        // ";123;;;event17=1|event40=2;eVar45=false" and continues with the title, category,
        // "list_addall" and the favourite flag.
        val productString = ";${product.upc}" +
                ";;" +
                ";event17=1" +
                "|event40=${getQuantity(quantityOnCollection)}" +
                ";eVar45=false" +
                "|evar49=${product.displayTitle}" +
                "|evar50=${product.primaryCategoryName}" +
                "|evar36=${componentName}_${itemIndex}" +
                "|evar98=${favoriteProductUtil.isFavoriteProduct(product.upc, context)}"

        // Commas are stripped because the products entries are joined with commas, and a comma
        // inside a title would split one product into two.
        return AnalyticStringFormatter.removeCommas(productString)
    }

    private fun getQuantity(quantityOnCollection: Int?): Int {
        // A product with no quantity in the map is reported as zero units rather than failing.
        return quantityOnCollection ?: 0
    }
}
