/*
 * Callback handed the login user data model that was selected.
 */
package com.payment.util;

import com.login.model.LoginUserDataSelectModel;

public interface UserDataSelectCallback {
    void onUserDataSelect(LoginUserDataSelectModel model);
}
