// Stand-in for the MCQ SDK's category property: the category, type and title of a test.
package com.mcq.bean;

import java.io.Serializable;

public class MCQCategoryProperty implements Serializable {
    private final Serializable category;
    private final int type;
    private final String title;

    public MCQCategoryProperty(Serializable category, int type, String title) {
        this.category = category;
        this.type = type;
        this.title = title;
    }

    @Override
    public String toString() {
        return category + " type=" + type + " title=" + title;
    }
}
