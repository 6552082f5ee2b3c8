package com.quadelix.apps.android.gcbase.object;

/**
 * One item of a content list: a title and a subtitle.
 */
public class ContentItem {
    private String title;
    private String subTitle;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
