/*
 * Describes one walkthrough page: its texts, layout, image or GIF, background and index, plus the
 * fragment that shows it. Instances are made through PageBuilder, which checks that a GIF page has
 * a background. A page can be written to and read from a Parcel, so a fragment can keep its page
 * across state saving. The fragment reference is not parceled, so a page read back from a Parcel
 * returns null from getFragment.
 */
package com.bririno.walkthrough;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.RawRes;

import java.io.InvalidObjectException;

public class WalkthroughPage implements Parcelable {
    @DrawableRes
    private final int image;
    @DrawableRes
    private final int background;
    @RawRes
    private final int gifImageResourceId;
    private final String title;
    private final String description;
    @LayoutRes
    private final int layout;
    private final WalkthroughPageFragment fragment;
    private final int index;
    /**
     * True when the page shows the GIF from gifImageResourceId rather than the drawable in image.
     */
    private final boolean isGifPage;

    private WalkthroughPage(PageBuilder builder) {
        this.image = builder.image;
        this.background = builder.background;
        this.gifImageResourceId = builder.gifImageResourceId;
        this.title = builder.title;
        this.description = builder.description;
        this.layout = builder.layout;
        this.fragment = builder.fragment;
        this.isGifPage = builder.isGifPage;
        this.index = builder.index;
    }

    public @RawRes
    int getGIF() {
        return gifImageResourceId;
    }

    public boolean isGifPage() {
        return isGifPage;
    }

    public String getDescription() {
        return description;
    }

    public @DrawableRes
    int getImage() {
        return image;
    }

    public @DrawableRes
    int getBackground() {
        return background;
    }

    public String getTitle() {
        return title;
    }

    public @LayoutRes
    int getLayout() {
        return layout;
    }

    public WalkthroughPageFragment getFragment() {
        return fragment;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // Background comes first, before image, in both places.
        dest.writeInt(this.background);
        dest.writeInt(this.image);
        dest.writeInt(this.gifImageResourceId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.layout);
        dest.writeInt(this.index);
        // The boolean is stored as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (isGifPage ? 1 : 0));
    }

    private WalkthroughPage(Parcel in) {
        this.background = in.readInt();
        this.image = in.readInt();
        this.gifImageResourceId = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.layout = in.readInt();
        // The fragment is not parceled
        this.fragment = null;
        this.index = in.readInt();
        this.isGifPage = in.readByte() != 0;
    }

    /**
     * Android looks up this field to rebuild pages from a Parcel; newArray sizes the arrays used
     * for parceled lists.
     */
    public static final Parcelable.Creator<WalkthroughPage> CREATOR = new Parcelable.Creator<WalkthroughPage>() {
        public WalkthroughPage createFromParcel(Parcel source) {
            return new WalkthroughPage(source);
        }

        public WalkthroughPage[] newArray(int size) {
            return new WalkthroughPage[size];
        }
    };

    /**
     * Title, description, layout and fragment are fixed at construction, while the other fields
     * default to 0 or false. The type parameter only types the fragment passed in, and the setters
     * return the raw builder type.
     */
    public static class PageBuilder<T extends WalkthroughPageFragment> {
        @DrawableRes
        private int image;
        @DrawableRes
        private int background;
        @RawRes
        private int gifImageResourceId;
        private int index;
        private final String title;
        private final String description;
        @LayoutRes
        private final int layout;
        private final T fragment;
        private boolean isGifPage;

        public PageBuilder(String title, String description, @LayoutRes int layoutId, T fragment) {
            this.title = title;
            this.description = description;
            this.layout = layoutId;
            this.fragment = fragment;
        }

        /**
         * Clears isGifPage. Whichever of setImage and setGifImageResourceId is called last
         * therefore decides the page kind, though setIsGifPage can still override it afterwards.
         */
        public PageBuilder setImage(@DrawableRes int image) {
            this.image = image;
            this.isGifPage = false;
            return this;
        }

        public PageBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public PageBuilder setBackground(@DrawableRes int background) {
            this.background = background;
            return this;
        }

        public PageBuilder setGifImageResourceId(@RawRes int gifImageResourceId) {
            this.gifImageResourceId = gifImageResourceId;
            this.isGifPage = true;
            return this;
        }

        /**
         * Overrides the flag set by setImage or setGifImageResourceId without changing either
         * resource id.
         */
        public PageBuilder setIsGifPage(boolean isGifPage) {
            this.isGifPage = isGifPage;
            return this;
        }

        /**
         * InvalidObjectException is checked, so callers must handle it even for pages that pass
         * validation.
         */
        public WalkthroughPage build() throws InvalidObjectException {
            validate();
            return new WalkthroughPage(this);
        }

        private void validate() throws InvalidObjectException {
            // Only GIF pages are required to have a background here; a page built with setImage
            // passes this check even when no background is set.
            if (isGifPage && background == 0) {
                throw new InvalidObjectException("You must provide also a background resource");
            }
        }
    }
}
