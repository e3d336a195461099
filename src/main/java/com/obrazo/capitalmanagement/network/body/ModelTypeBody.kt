/*
 * Wraps a single required model type string with no defaults.
 */
package com.obrazo.capitalmanagement.network.body

class ModelTypeBody(val modelType:String);
