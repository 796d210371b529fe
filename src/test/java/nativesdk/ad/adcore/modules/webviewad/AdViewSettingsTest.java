/*
 * Round-trips a fully set AdViewSettings through a Parcel and checks every getter. A field written
 * in writeToParcel but not read back by CREATOR, or read in another order, shows up as a wrong
 * value here.
 */
package nativesdk.ad.adcore.modules.webviewad;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewSettingsTest {

    @Test
    public void everyFieldComesBackThroughAParcel() {
        // The third argument is expected back as show type 22 and the fourth as
        // isShouldShowLoading.
        AdViewSettings in = new AdViewSettings(320, 50, AdViewSettings.TYPE_BANNER_TRANSPARENT, true);
        in.setAppCount(3);
        in.setAlpha(128);
        // Only every other need flag is set, so title, category, button and review count must come
        // back false; a read shifted by one field would flip the pattern.
        in.setNeedIcon(true);
        in.setNeedRating(true);
        in.setNeedSize(true);
        in.setNeedInstalls(true);
        // The colors differ only in their last digit, so swapping any two color fields is caught.
        in.setMainBackColor("#000001");
        in.setBlockBackColor("#000002");
        in.setAppTitleColor("#000003");
        in.setButtonBackColor("#000004");
        in.setButtonTextColor("#000005");
        Bundle extras = new Bundle();
        extras.putString("campaign", "winter");
        in.setExtras(extras);

        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must go back to 0 before createFromParcel
        // reads.
        parcel.setDataPosition(0);
        AdViewSettings out = AdViewSettings.CREATOR.createFromParcel(parcel);

        assertEquals("320 50 22 3 128 true", out.getWidthDip() + " " + out.getHeightDip() + " " + out.getShowType() + " "
                + out.getAppCount() + " " + out.getAlpha() + " " + out.isShouldShowLoading());
        assertEquals("true false true false true false true false",
                out.isNeedIcon() + " " + out.isNeedTitle() + " " + out.isNeedRating() + " " + out.isNeedCat() + " "
                        + out.isNeedSize() + " " + out.isNeedBtn() + " " + out.isNeedInstalls() + " " + out.isNeedReviewNum());
        assertEquals("#000001 #000002 #000003 #000004 #000005", out.getMainBackColor() + " " + out.getBlockBackColor() + " "
                + out.getAppTitleColor() + " " + out.getButtonBackColor() + " " + out.getButtonTextColor());
        // The extras Bundle must survive nested inside the parcel.
        assertEquals("winter", out.getExtras().getString("campaign"));
    }
}
