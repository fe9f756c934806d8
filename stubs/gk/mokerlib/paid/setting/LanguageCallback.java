// Stand-in for the paid mock-test SDK's language callback.
package gk.mokerlib.paid.setting;

public interface LanguageCallback {
    void onLanguageChange(boolean isEnglishOptionSelected);
}
