/* Stand-in for the ConvenientBanner library (see ConvenientBanner): makes a Holder for each page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
