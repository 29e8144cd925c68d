/*
 * Describes one banner with its image URL, an open address and an isToPage int. It implements
 * Parcelable so it can travel in an Intent or Bundle. writeToParcel() and the Parcel constructor
 * handle the three fields in the same order, which lets CREATOR rebuild an equal object.
 */
package com.jy.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PackageName com.jy.recorder.bean
 */

public class HeaderBannerModel implements Parcelable {
    private String imgUrl;

    private String openAddress;

    private int isToPage;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOpenAddress() {
        return openAddress;
    }

    public void setOpenAddress(String openAddress) {
        this.openAddress = openAddress;
    }

    public int getIsToPage() {
        return isToPage;
    }

    public void setIsToPage(int isToPage) {
        this.isToPage = isToPage;
    }

    public HeaderBannerModel(String imgUrl, String openAddress, int isToPage) {
        this.imgUrl = imgUrl;
        this.openAddress = openAddress;
        this.isToPage = isToPage;
    }

    public HeaderBannerModel() {
    }

    /**
     * Must read imgUrl, then openAddress, then isToPage, mirroring writeToParcel(). A new field
     * has to be added at the same position in both methods.
     */
    public HeaderBannerModel(Parcel in) {
        this.imgUrl = in.readString();
        this.openAddress = in.readString();
        this.isToPage = in.readInt();
    }

    public static final Parcelable.Creator<HeaderBannerModel> CREATOR = new Creator<HeaderBannerModel>() {
        @Override
        public HeaderBannerModel createFromParcel(Parcel source) {
            return new HeaderBannerModel(source);
        }

        @Override
        public HeaderBannerModel[] newArray(int size) {
            return new HeaderBannerModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(openAddress);
        dest.writeInt(isToPage);
    }
}
