/*
 * Holds one segment of a rich post being edited, and carries it between Android components as a
 * Parcelable. The parcel constructor and writeToParcel must handle the same eight fields in the
 * same order: three ints and five strings, interleaved. CREATOR rebuilds instances through that
 * constructor. The no-arg constructor and the setters are how segments are built while editing.
 */
package com.syvero.toon.business.trends.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 编辑中的图文动态的一段：类型（0 文字，1 图片，2 位置）、文字、图片（本地路径，上传后为地址）与宽高、位置
 */
public class ContentBean implements Parcelable {

    private int type;
    private String text;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    /**
     * Latitude and longitude are kept as strings, so no numeric range is checked here.
     */
    private String latitude;
    private String longitude;
    private String location;

    public ContentBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel has no field names, so
     * adding, removing or swapping a field on one side only shifts every later read. For example,
     * a string would be read as imageWidth. Null strings survive the trip, because Parcel writes
     * and reads a null marker.
     */
    protected ContentBean(Parcel in) {
        type = in.readInt();
        text = in.readString();
        imageUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        location = in.readString();
    }

    /**
     * flags is ignored; the same eight values are written on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(location);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR; unparcelling looks it up by that name.
     */
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            // Returns an array of nulls, which the caller fills.
            return new ContentBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
