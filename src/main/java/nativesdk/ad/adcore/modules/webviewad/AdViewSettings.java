/*
 * Display options for the ad web view: size in dip, show type, app count, alpha, which app fields
 * to show, colour strings and an extras Bundle, carried between components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order,
 * because values are read back by position, not by name.
 */
package nativesdk.ad.adcore.modules.webviewad;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AdViewSettings implements Parcelable {

    /**
     * Values meant for showType; the constructor takes any int, so nothing limits showType to
     * these five.
     */
    public static final int TYPE_RECT_WALL = 10;
    public static final int TYPE_RECT_SINGLE = 11;
    public static final int TYPE_BANNER_WALL = 20;
    public static final int TYPE_BANNER_SINGLE = 21;
    public static final int TYPE_BANNER_TRANSPARENT = 22;

    private int widthDip; // the width dip
    private int heightDip; // the height dip
    private int showType; // the ad show type
    /**
     * Neither appCount nor alpha is range-checked here; both stay 0 unless set.
     */
    private int appCount;
    private int alpha;
    /**
     * Every flag from here on defaults to false and travels in the parcel as one int.
     */
    private boolean shouldShowLoading; // the loading show status
    private boolean needIcon;
    private boolean needTitle;
    private boolean needRating;
    private boolean needCat;
    private boolean needSize;
    private boolean needBtn;
    private boolean needInstalls;
    private boolean needReviewNum;
    /**
     * Colours are kept as plain strings, with no parsing or checking here; each may be null, and
     * writeString and readString carry null through.
     */
    private String mainBackColor;
    private String blockBackColor;
    private String appTitleColor;
    private String buttonBackColor;
    private String buttonTextColor;

    // pass some special params to ad view
    private Bundle extras;

    public boolean isNeedInstalls() {
        return needInstalls;
    }

    public void setNeedInstalls(boolean needInstalls) {
        this.needInstalls = needInstalls;
    }

    public boolean isNeedReviewNum() {
        return needReviewNum;
    }

    public void setNeedReviewNum(boolean needReviewNum) {
        this.needReviewNum = needReviewNum;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public boolean isNeedBtn() {
        return needBtn;
    }

    public void setNeedBtn(boolean needBtn) {
        this.needBtn = needBtn;
    }

    /**
     * Returns 0, flagging no special contents whatever extras holds.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: five ints, nine booleans as 1 or 0 ints, five strings,
        // then the Bundle, 20 values in all.
        dest.writeInt(widthDip);
        dest.writeInt(heightDip);
        dest.writeInt(showType);
        dest.writeInt(appCount);
        dest.writeInt(alpha);
        // Booleans are written as 1 or 0 because the reader treats any value above 0 as true.
        dest.writeInt(shouldShowLoading ? 1 : 0);
        dest.writeInt(needIcon ? 1 : 0);
        dest.writeInt(needTitle ? 1 : 0);
        dest.writeInt(needRating ? 1 : 0);
        dest.writeInt(needCat ? 1 : 0);
        dest.writeInt(needSize ? 1 : 0);
        dest.writeInt(needBtn ? 1 : 0);
        dest.writeInt(needInstalls ? 1 : 0);
        dest.writeInt(needReviewNum ? 1 : 0);
        dest.writeString(mainBackColor);
        dest.writeString(blockBackColor);
        dest.writeString(appTitleColor);
        dest.writeString(buttonBackColor);
        dest.writeString(buttonTextColor);
        // extras may be null; readBundle then gives null back.
        dest.writeBundle(extras);
    }

    /**
     * Static CREATOR that Android's Parcelable mechanism uses to rebuild instances from a Parcel
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator<AdViewSettings> CREATOR = new Parcelable.Creator<AdViewSettings>() {
        public AdViewSettings[] newArray(int size) {
            return new AdViewSettings[size];
        }

        public AdViewSettings createFromParcel(Parcel source) {
            return new AdViewSettings(source);
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field must be added at the
     * same position in both methods, or every later value shifts onto the wrong field.
     */
    private AdViewSettings(Parcel source) {
        widthDip = source.readInt();
        heightDip = source.readInt();
        showType = source.readInt();
        appCount = source.readInt();
        alpha = source.readInt();
        // Any positive int reads as true, so a written 1 gives true and 0 gives false.
        shouldShowLoading = source.readInt() > 0;
        needIcon = source.readInt() > 0;
        needTitle = source.readInt() > 0;
        needRating = source.readInt() > 0;
        needCat = source.readInt() > 0;
        needSize = source.readInt() > 0;
        needBtn = source.readInt() > 0;
        needInstalls = source.readInt() > 0;
        needReviewNum = source.readInt() > 0;
        mainBackColor = source.readString();
        blockBackColor = source.readString();
        appTitleColor = source.readString();
        buttonBackColor = source.readString();
        buttonTextColor = source.readString();
        extras = source.readBundle();
    }

    /**
     * Sets only these four values; the flags stay false, appCount and alpha stay 0, and the
     * colours and extras stay null until their setters run.
     */
    public AdViewSettings(int width_dip, int height_dip, int show_type, boolean should_show_loading) {
        this.widthDip = width_dip;
        this.heightDip = height_dip;
        this.showType = show_type;
        this.shouldShowLoading = should_show_loading;
    }

    /**
     * Width, height, show type and loading flag have getters but no setters, so they are fixed
     * once the object is built or unparcelled.
     */
    public int getWidthDip() {
        return widthDip;
    }

    public int getHeightDip() {
        return heightDip;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isShouldShowLoading() {
        return shouldShowLoading;
    }

    public boolean isNeedIcon() {
        return needIcon;
    }

    public void setNeedIcon(boolean needIcon) {
        this.needIcon = needIcon;
    }

    public boolean isNeedTitle() {
        return needTitle;
    }

    public void setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
    }

    public boolean isNeedRating() {
        return needRating;
    }

    public void setNeedRating(boolean needRating) {
        this.needRating = needRating;
    }

    public boolean isNeedCat() {
        return needCat;
    }

    public void setNeedCat(boolean needCat) {
        this.needCat = needCat;
    }

    public boolean isNeedSize() {
        return needSize;
    }

    public void setNeedSize(boolean needSize) {
        this.needSize = needSize;
    }

    public String getMainBackColor() {
        return mainBackColor;
    }

    public void setMainBackColor(String mainBackColor) {
        this.mainBackColor = mainBackColor;
    }

    public String getBlockBackColor() {
        return blockBackColor;
    }

    public void setBlockBackColor(String blockBackColor) {
        this.blockBackColor = blockBackColor;
    }

    public String getAppTitleColor() {
        return appTitleColor;
    }

    public void setAppTitleColor(String appTitleColor) {
        this.appTitleColor = appTitleColor;
    }

    public String getButtonBackColor() {
        return buttonBackColor;
    }

    public void setButtonBackColor(String buttonBackColor) {
        this.buttonBackColor = buttonBackColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Returns the held Bundle itself, so changes made through it show in this object.
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * pass some special params to view.
     */
    public void setExtras(Bundle extras) {
        // Keeps the caller's Bundle; a later writeToParcel writes whatever the Bundle holds at
        // that time.
        this.extras = extras;
    }
}
