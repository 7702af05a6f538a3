/*
 * Mutable pair of a container view and its page index.
 */
package com.mycompany.beautifulmood;

public class PageRef {
    b.a.w.q page;
    int pageIndex;

    public PageRef(b.a.w.q page, int pageIndex) {
        this.page = page;
        this.pageIndex = pageIndex;
    }
}
