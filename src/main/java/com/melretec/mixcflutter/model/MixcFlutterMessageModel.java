/*
 * Declares a message type that has no fields and no methods.
 */
package com.melretec.mixcflutter.model;

public class MixcFlutterMessageModel {
}
