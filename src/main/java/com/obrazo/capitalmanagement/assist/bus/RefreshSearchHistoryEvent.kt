/*
 * Fieldless class whose instances are all interchangeable.
 */
package com.obrazo.capitalmanagement.assist.bus

class RefreshSearchHistoryEvent
