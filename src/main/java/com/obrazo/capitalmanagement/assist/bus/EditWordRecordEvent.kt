/*
 * Has no state, so only its type distinguishes it.
 */
package com.obrazo.capitalmanagement.assist.bus

class EditWordRecordEvent
