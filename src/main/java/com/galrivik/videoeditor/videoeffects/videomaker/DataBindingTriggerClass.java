/*
 * Empty public class with no fields or methods.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

public class DataBindingTriggerClass {
}
