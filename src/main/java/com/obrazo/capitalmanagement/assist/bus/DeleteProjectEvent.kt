package com.obrazo.capitalmanagement.assist.bus

/**
 * A published M&A project was deleted; lists showing it drop the row whose id matches.
 */
class DeleteProjectEvent(val id: String)
