// Stand-in for the paid mock-test SDK's home page types.
package gk.mokerlib.paid.util;

public enum AdMCQHomePageType {
    DEFAULT, CATEGORY
}
