package com.taltelin.mobile.navigation

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent

import javax.inject.Inject

/**
 * This class is used to provide a bootstrap based visibility policy.
 * A collection of [BootstrapFeature] can be provided to inspect the bootstrap config for the given
 * collection of fields is true. Several boolean operators are supported as well via the [Operation]
 * enum class.
 *
 * @property configuration This contains static values from the bootstrap configuration
 * @property operation One of [Operation] can be supplied to combine bootstrap state in various manners.
 * @property features Bootstrap feature.
 */
class BootstrapVisibilityPolicy @Inject constructor(
    private val configuration: ConfigurationComponent,
    private val operation: Operation = Operation.AND,
    private vararg val features: BootstrapFeature
) : VisibilityPolicy {
    /**
     * The seed is the identity of the operation: true for AND, false for OR. So with no features
     * AND is visible and OR is hidden, and with features A enabled, B disabled AND gives false and
     * OR gives true.
     */
    override val visible: Boolean
        get() = features.fold(operation == Operation.AND) { acc: Boolean, feature: BootstrapFeature ->
            operation(acc, configuration.isBootstrapFeatureEnabled(feature))
        }

    /**
     * List of boolean operations to apply.
     */
    enum class Operation : Function2<Boolean, Boolean, Boolean> {
        /**
         * AND the results of the previous vararg bootstrap check. (i.e. (true and true) and false = false)
         */
        AND {
            override fun invoke(left: Boolean, right: Boolean): Boolean = left && right
        },

        /**
         * OR the results of the previous vararg bootstrap check. (i.e. (true or true) or false = true)
         */
        OR {
            override fun invoke(left: Boolean, right: Boolean): Boolean = left || right
        }
    }
}
