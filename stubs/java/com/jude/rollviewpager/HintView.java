// Stand-in for the hint (page dots) type of RollViewPager (com.jude.rollviewpager).
// Working replacement: what RollPagerView tells the hint view it shows.
package com.jude.rollviewpager;

public interface HintView {

    /** The pager now has this many pages. */
    void initView(int length);

    /** The pager now shows this page. */
    void setCurrent(int current);
}
