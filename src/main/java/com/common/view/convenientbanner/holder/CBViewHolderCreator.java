package com.common.view.convenientbanner.holder;

/**
 * Gives a new Holder for each banner page.
 */
public interface CBViewHolderCreator {

    Holder createHolder();
}
