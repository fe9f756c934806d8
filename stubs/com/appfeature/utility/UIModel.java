// Stand-in for the app-features SDK's version dialog model.
package com.appfeature.utility;

public class UIModel {
}
