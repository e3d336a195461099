/*
 * Carries no data, so receivers can tell it apart only by its type.
 */
package com.obrazo.capitalmanagement.assist.bus

class CertificationCommitEvent
