/*
 * Abstract type whose subclasses supply a letter string through getLetter.
 */
package com.obrazo.capitalmanagement.network.model;

public abstract class Letter {
    public abstract String getLetter();
}
