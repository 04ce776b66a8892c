package com.ms.flowerlive.module.db;

/**
 * Injected into presenters and screens; none of them calls it. The local store is
 * greendao.GreenDaoManager.
 */
public class RealmHelper {
}
