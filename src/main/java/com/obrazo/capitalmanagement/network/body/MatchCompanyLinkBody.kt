/*
 * Holds optional text to match and an isMatchAbbr flag that defaults to true.
 */
package com.obrazo.capitalmanagement.network.body

class MatchCompanyLinkBody(val text:String? = null,val isMatchAbbr:Boolean = true)
