/*
 * Interface for types that expose a mutable name and info text.
 */
package com.obrazo.capitalmanagement.network.model

interface RecordBean {
    var name: String
    var info: String
}
