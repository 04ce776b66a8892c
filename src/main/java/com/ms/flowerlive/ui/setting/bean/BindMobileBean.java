/*
 * Declares a class with no fields or methods, so it carries no data.
 */
package com.ms.flowerlive.ui.setting.bean;

public class BindMobileBean {
}
