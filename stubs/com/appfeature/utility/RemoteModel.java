// Stand-in for the app-features SDK's remote data model.
package com.appfeature.utility;

public class RemoteModel {
}
