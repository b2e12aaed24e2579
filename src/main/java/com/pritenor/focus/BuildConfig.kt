/*
 * Holds DEBUG as a compile-time constant fixed at false.
 */
package com.pritenor.focus

object BuildConfig {
    const val DEBUG = false
}
