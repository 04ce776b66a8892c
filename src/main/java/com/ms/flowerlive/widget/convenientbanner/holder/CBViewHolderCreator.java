package com.ms.flowerlive.widget.convenientbanner.holder;

/**
 * Makes a new {@link Holder} for each banner page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
