/*
 * Fieldless marker, so it holds no job title value.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnEditJobTitleEvent
