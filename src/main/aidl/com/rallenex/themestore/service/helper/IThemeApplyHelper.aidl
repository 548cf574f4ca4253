package com.rallenex.themestore.service.helper;

import com.rallenex.themestore.service.helper.IThemeCallback;
import com.rallenex.themestore.service.model.ThemeInfo;

interface IThemeApplyHelper {
    int getStatus(String packageName);
    void apply(in ThemeInfo themeInfo, IThemeCallback callback);
}
