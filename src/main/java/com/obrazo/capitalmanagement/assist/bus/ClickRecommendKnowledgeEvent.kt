/*
 * Carries nothing but its type, and it has no fields or methods.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickRecommendKnowledgeEvent
