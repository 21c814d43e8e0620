package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.KeyValueItem

import java.lang.reflect.Modifier

/**
 * A usage analytics scenario. Each scenario declares what it reports as public (@JvmField)
 * fields holding [KeyValueItem]s; its other properties only feed those fields.
 */
interface Scenario {

    /**
     * The reported data: `key to value` of every public instance field holding a
     * [KeyValueItem] whose value is not null.
     */
    val parameters: Map<String, Any>
        get() {
            val parameters = LinkedHashMap<String, Any>()
            javaClass.fields
                .filterNot { Modifier.isStatic(it.modifiers) }
                .sortedBy { it.name }
                .forEach { field ->
                    val item = field.get(this) as? KeyValueItem ?: return@forEach
                    item.value?.let { parameters[item.key] = it }
                }
            return parameters
        }
}
