package com.taltelin.mobile.usageanalytics

/**
 * Marks a class that tests may mock or extend.
 */
@Target(AnnotationTarget.CLASS)
annotation class Mockable
