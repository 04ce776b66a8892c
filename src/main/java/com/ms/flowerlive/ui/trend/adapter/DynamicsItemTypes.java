/*
 * Copies each entity's dynamicType into its item type, changing the entities in place, and returns
 * the same list or collection it was given; a null argument is returned as null with nothing done.
 */
package com.ms.flowerlive.ui.trend.adapter;

import com.ms.flowerlive.module.bean.DynamicsEntity;

import java.util.Collection;
import java.util.List;

/**
 * 将每个动态的Item类型设为其动态类型，以便于统一列表数据
 */
public class DynamicsItemTypes {

    public static List<DynamicsEntity> setItemTypes(List<DynamicsEntity> list) {
        if (list != null)
            for (DynamicsEntity entity : list) {
                entity.setItemType(entity.dynamicType);
            }
        return list;
    }

    /**
     * Same loop as the List overload, for collections typed with a wildcard.
     */
    public static Collection<? extends DynamicsEntity> setItemTypes(Collection<? extends DynamicsEntity> list) {
        if (list != null)
            for (DynamicsEntity entity : list) {
                entity.setItemType(entity.dynamicType);
            }
        return list;
    }
}
