package com.rallenex.themestore.service.model;

parcelable ThemeInfo;
