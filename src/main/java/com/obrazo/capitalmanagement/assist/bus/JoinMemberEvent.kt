/*
 * Empty marker whose meaning rests on its type alone.
 */
package com.obrazo.capitalmanagement.assist.bus

class JoinMemberEvent
