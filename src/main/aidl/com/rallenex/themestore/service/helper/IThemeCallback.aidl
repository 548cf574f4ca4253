package com.rallenex.themestore.service.helper;

interface IThemeCallback {
    void onThemeApplied(String packageName);
    void onThemeApplyFailed(String packageName);
}
