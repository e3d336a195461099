/*
 * Carries no data, and receivers learn only that this type was sent.
 */
package com.obrazo.capitalmanagement.assist.bus

class EditCompanyProfileSuccessEvent
