/*
 * Empty marker, so receivers get no data, only the type.
 */
package com.obrazo.capitalmanagement.assist.bus

class RefreshFollowedListEvent
