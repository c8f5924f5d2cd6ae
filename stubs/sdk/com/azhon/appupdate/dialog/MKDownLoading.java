// Stand-in for the download-progress dialog class com.azhon.appupdate.dialog.MKDownLoading of an app-update
// library no registry serves: IndexActivity only declares a field of this type, so it is empty.
package com.azhon.appupdate.dialog;

public class MKDownLoading {
}
