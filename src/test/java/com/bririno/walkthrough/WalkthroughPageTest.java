/*
 * Checks that WalkthroughPage survives a Parcel round trip. Each case builds a page, writes it,
 * rewinds and recreates it through CREATOR. It then compares the getters with the values given to
 * the builder. One page is a GIF page with a background and an index. The other is an image page
 * that leaves the GIF flag at its default.
 */
package com.bririno.walkthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page restored from saved state keeps its kind and index, which decide its layout content and
 * animation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalkthroughPageTest {

    @Test
    public void pageRestoredFromParcelKeepsKindAndIndex() throws Exception {
        WalkthroughPage gifPage = restore(new WalkthroughPage.PageBuilder<>("Title", "Text", 7, new WalkthroughPageFragment())
                .setBackground(5).setIndex(3).setIsGifPage(true).build());
        assertTrue(gifPage.isGifPage());
        assertEquals(3, gifPage.getIndex());
        assertEquals(5, gifPage.getBackground());
        assertEquals(7, gifPage.getLayout());
        assertEquals("Text", gifPage.getDescription());

        // No setIsGifPage call here, so this checks that the default, false, survives restoring.
        WalkthroughPage imagePage = restore(new WalkthroughPage.PageBuilder<>("Title", "Text", 7, new WalkthroughPageFragment())
                .setImage(4).setIndex(1).build());
        assertFalse(imagePage.isGifPage());
        assertEquals(1, imagePage.getIndex());
    }

    private static WalkthroughPage restore(WalkthroughPage page) {
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        // Rewinds the parcel; otherwise createFromParcel would start reading past the written
        // data.
        parcel.setDataPosition(0);
        WalkthroughPage restored = WalkthroughPage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return restored;
    }
}
