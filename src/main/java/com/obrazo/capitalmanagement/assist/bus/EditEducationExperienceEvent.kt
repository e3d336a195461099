package com.obrazo.capitalmanagement.assist.bus

/**
 * Field-less marker: an education record was added, edited or removed, so its list reloads.
 */
class EditEducationExperienceEvent
