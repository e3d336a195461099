/*
 * Holds a single non-null file id, which cannot change after construction.
 */
package com.obrazo.capitalmanagement.assist.bus

class AnnotateUpdateEvent(val fileId: String)
