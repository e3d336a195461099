// Stand-in for RongCloud IMLib (not served by any registry): the base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
}
