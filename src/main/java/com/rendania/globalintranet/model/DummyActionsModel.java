/*
 * Plain holder for an action entry's title, description and count text, all kept as strings
 * without validation.
 */
package com.rendania.globalintranet.model;

public class DummyActionsModel {
    String Title;
    String Desc;
    String Count;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
