// Stand-in for the MCQ SDK's theme.
package com.mcq;

public class MCQTheme {
    public MCQTheme setDesign(int design) {
        return this;
    }
}
