/*
 * Builds a ThemeInfo from the theme details that ThemeHelper loads, writes it to an Android Parcel
 * and reads it back through CREATOR. It then checks that every field, including the nested
 * ThemeDetailContent, comes back intact.
 */
package com.rallenex.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.rallenex.themestore.service.model.ThemeDetailContent;
import com.rallenex.themestore.service.model.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThemeModelTest {

    @Test
    public void themeInfoWithDetailFromThemeInfoJsonSurvivesParcel() {
        ThemeDetailContent detail = new ThemeHelper(RuntimeEnvironment.getApplication()).getThemeDetails();
        ThemeInfo info = new ThemeInfo();
        info.setPackage(detail.getThemePackageName());
        info.setId(detail.getId());
        // 7 is set by hand and matches nothing in the details, so reading it back shows the value
        // really went through the parcel.
        info.setVersionCode(7);
        info.setLocalTheme(true);
        info.setDetailContent(detail);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise reading would begin at the end of the written data.
        parcel.setDataPosition(0);
        ThemeInfo back = ThemeInfo.CREATOR.createFromParcel(parcel);

        assertEquals("com.rallenex.theme", back.getPackage());
        assertEquals(101, back.getId());
        assertEquals(7, back.getVersionCode());
        assertTrue(back.isLocalTheme());
        ThemeDetailContent d = back.getThemeDetailContent();
        // One list comparison reports every mismatching field in a single failure message. The
        // expected values must stay in the same order as the getters. Entries such as "340" and
        // "0" are strings, so the test requires those getters to return strings, because an
        // Integer never equals a String.
        assertEquals(Arrays.asList(101, "Theme", "A theme for the launcher.", 12, "340", false, "0", "3", "Colourful",
                        "com.rallenex.theme", "1.0", "3 KB",
                        Arrays.asList("theme_preview_1.jpg", "theme_preview_2.jpg", "theme_preview_3.jpg"), ""),
                Arrays.asList(d.getId(), d.getTitle(), d.getDescription(), d.getDownloads(), d.getViews(), d.isPaid(),
                        d.getPrice(), d.getCatId(), d.getCategoryName(), d.getThemePackageName(), d.getThemeVersion(),
                        d.getSize(), d.getImages(), d.getThemeDownloadUrl()));
    }
}
