// Stand-in for the MCQ SDK's utilities.
package com.mcq.util;

import com.mcq.bean.MCQCategoryProperty;

import java.io.Serializable;

public class MCQUtil {
    public static MCQCategoryProperty getCatProperty(Serializable category, int type, String title) {
        return new MCQCategoryProperty(category, type, title);
    }
}
