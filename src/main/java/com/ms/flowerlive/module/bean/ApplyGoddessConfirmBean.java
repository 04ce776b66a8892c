package com.ms.flowerlive.module.bean;

/**
 * No fields; an instance carries nothing beyond its class.
 */
public class ApplyGoddessConfirmBean {
}
