// Stand-in for ConvenientBanner's item-click listener, under the name MainFragment uses (com.bigkoo.convenientbanner.c.b_2).
package com.bigkoo.convenientbanner.c;

public interface b_2 {
    void a(int position);
}
