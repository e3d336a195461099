/*
 * Wraps one required nonceValidate string, which cannot be null.
 */
package com.obrazo.capitalmanagement.network.body

class NonceValidateBody(val nonceValidate:String);
