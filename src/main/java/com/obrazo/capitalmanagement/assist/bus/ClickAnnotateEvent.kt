/*
 * Holds two non-null string ids, a file id and a note id, fixed at construction.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickAnnotateEvent(val fileId: String, val noteId: String) //点击标注
