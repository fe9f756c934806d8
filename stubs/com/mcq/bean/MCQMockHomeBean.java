// Stand-in for the MCQ SDK's mock test entry.
package com.mcq.bean;

import java.io.Serializable;

public class MCQMockHomeBean implements Serializable {
}
