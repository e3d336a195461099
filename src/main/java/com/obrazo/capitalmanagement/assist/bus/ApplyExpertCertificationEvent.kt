/*
 * Has no fields or methods, so only the class type itself carries meaning.
 */
package com.obrazo.capitalmanagement.assist.bus

class ApplyExpertCertificationEvent
