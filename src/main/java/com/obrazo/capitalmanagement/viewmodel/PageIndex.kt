package com.obrazo.capitalmanagement.viewmodel

import com.obrazo.capitalmanagement.network.HttpResult
import java.util.Collections
import java.util.WeakHashMap

// The page each list result answers, keyed by the result object itself (HttpResult keeps identity
// equality), so a result that is dropped also drops its entry.
private val pageIndexes = Collections.synchronizedMap(WeakHashMap<HttpResult<*>, Int>())

/**
 * The page a list result answers, stamped by the view model that asked for it; 0 when unstamped.
 */
var HttpResult<*>.pageIndex: Int
    get() = pageIndexes[this] ?: 0
    set(value) {
        pageIndexes[this] = value
    }
