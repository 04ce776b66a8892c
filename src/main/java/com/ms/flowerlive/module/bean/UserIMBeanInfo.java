/*
 * Wraps a single IMUserBean under the field name info.
 */
package com.ms.flowerlive.module.bean;

public class UserIMBeanInfo {

    public IMUserBean info;
}
