package com.ms.flowerlive.widget.framework.entity;

import java.util.List;

/**
 * An entry of a linked choice (province, city ...): its name and the entries under it.
 */
public interface LinkageItem {

    String getName();

    List<? extends LinkageItem> getChildren();
}
