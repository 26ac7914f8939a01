/*
 * Plain data holder for one list entry, carrying only a mutable title.
 */
package com.rendanex.base.test;

public class Post {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
