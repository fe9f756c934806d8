// Stand-in for the app-features SDK's version callback.
package com.appfeature.interfaces;

import com.appfeature.utility.UIModel;

public interface VersionCallback {
    void showVersionDialog(Boolean fromServer, UIModel uiModel);
}
