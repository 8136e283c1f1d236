/*
 * Carries recognized ID card fields and image references between activities as a Parcelable.
 * writeToParcel and createFromParcel must handle the six fields in the same order, because a
 * parcel is read back by position. A new field must be added at the same place in both.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCardInfo implements Parcelable {

    public String name;
    public String cardId;
    public String address;
    public String imagePath;
    public String frontData;
    public String backData;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString and readString keep null as null, so unset fields survive the round trip.
        out.writeString(name);
        out.writeString(cardId);
        out.writeString(address);
        out.writeString(imagePath);
        out.writeString(frontData);
        out.writeString(backData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
     */
    public static final Creator<IDCardInfo> CREATOR = new Creator<IDCardInfo>() {
        @Override
        public IDCardInfo createFromParcel(Parcel in) {
            IDCardInfo info = new IDCardInfo();
            info.name = in.readString();
            info.cardId = in.readString();
            info.address = in.readString();
            info.imagePath = in.readString();
            info.frontData = in.readString();
            info.backData = in.readString();
            return info;
        }

        @Override
        public IDCardInfo[] newArray(int size) {
            return new IDCardInfo[size];
        }
    };
}
