/*
 * Empty class, so receivers can only react to its type, not to any data.
 */
package com.obrazo.capitalmanagement.assist.bus

class ClickRecommendQuestionEvent
