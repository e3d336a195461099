/*
 * Wraps a list of ConfigBean, and the list reference is never reassigned.
 */
package com.obrazo.capitalmanagement.assist.bus

import com.obrazo.capitalmanagement.network.model.ConfigBean

class ChooseFieldEvent(val fields: List<ConfigBean>)
