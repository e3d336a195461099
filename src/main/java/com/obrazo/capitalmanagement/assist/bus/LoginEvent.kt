/*
 * Carries no fields, so it holds no user or session data.
 */
package com.obrazo.capitalmanagement.assist.bus

class LoginEvent
