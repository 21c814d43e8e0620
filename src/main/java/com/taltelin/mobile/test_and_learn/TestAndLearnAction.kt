package com.taltelin.mobile.test_and_learn

import kotlin.jvm.JvmInline

/**
 * Wraps the action name so it can't be mixed up with the other String parameters of the analytics
 * calls.
 */
@JvmInline
value class TestAndLearnAction(val action: String)
