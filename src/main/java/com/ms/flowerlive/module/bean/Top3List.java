/*
 * Groups three rank entries under one int index.
 */
package com.ms.flowerlive.module.bean;

public class Top3List {

    public int index;
    /**
     * All three entries start as empty ListEntity objects, so reading them never meets null unless
     * they are reassigned, and toString then prints their null fields.
     */
    public RankListBean.ListEntity firstData = new RankListBean.ListEntity();
    public RankListBean.ListEntity secData = new RankListBean.ListEntity();
    public RankListBean.ListEntity thirdData = new RankListBean.ListEntity();


    @Override
    public String toString() {
        return "Top3List{" +
                "index=" + index +
                ", firstData=" + firstData +
                ", secData=" + secData +
                ", thirdData=" + thirdData +
                '}';
    }
}
