package com.taltelin.mobile.substitutions.mocks

import android.content.Context
import com.google.gson.Gson
import com.taltelin.mobile.substitutions.models.SubstitutionsOrder
import java.io.IOException

class MockSubstitutionUtility(val context: Context) {

    @Throws(IOException::class)
    fun getJsonData(): SubstitutionsOrder {
        // Reads a bundled asset; throws IOException when that file is missing.
        return getJsonData(readJsonFile("mockData/substitutions-get-order.json"))
    }

    fun getJsonData(jsonStr: String): SubstitutionsOrder {
        return Gson().fromJson(jsonStr, SubstitutionsOrder::class.java)
    }

    @Throws(IOException::class)
    fun readJsonFile(fileName: String): String {
        // open our asset and convert it to a string
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
