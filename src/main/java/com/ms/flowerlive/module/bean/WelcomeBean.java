/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.ms.flowerlive.module.bean;

public class WelcomeBean {
}
