// Stand-in for ConvenientBanner's holder factory (com.bigkoo.convenientbanner.holder): returns a new Holder.
package com.bigkoo.convenientbanner.holder;

public interface HolderCreator {
    Object createHolder();
}
