/*
 * Declares no members; its instances hold no state.
 */
package com.ms.flowerlive.module.bean;

public class NormalCertify {
}
