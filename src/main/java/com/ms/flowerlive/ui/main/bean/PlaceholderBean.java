/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.ms.flowerlive.ui.main.bean;

public class PlaceholderBean {
}
