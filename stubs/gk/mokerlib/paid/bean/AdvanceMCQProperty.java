// Stand-in for the paid mock-test SDK's home page property.
package gk.mokerlib.paid.bean;

import java.util.List;

import gk.mokerlib.paid.util.AdMCQHomePageType;

public class AdvanceMCQProperty {
    private boolean examDisable;
    private List<Integer> examIds;
    private AdMCQHomePageType homePageType;

    public void setExamDisable(boolean examDisable) {
        this.examDisable = examDisable;
    }

    public void setExamIds(List<Integer> examIds) {
        this.examIds = examIds;
    }

    public void setAdMCQHomePageType(AdMCQHomePageType homePageType) {
        this.homePageType = homePageType;
    }

    @Override
    public String toString() {
        return homePageType + " examDisable=" + examDisable + " examIds=" + examIds;
    }
}
