/*
 * Holds one theme's details as parsed from JSON by Gson, with each field bound to a JSON key
 * through @SerializedName. The same object can also travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, because a Parcel keeps no field names. CREATOR is the hook Android uses to rebuild
 * instances, including arrays of them.
 */
package com.rallenex.themestore.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeDetailContent implements Parcelable {

    // Fields
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("des")
    @Expose
    private String des;
    @SerializedName("downloads")
    @Expose
    private int downloads;
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("isPaid")
    @Expose
    private boolean isPaid;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("catid")
    @Expose
    private String catid;
    @SerializedName("category_name")
    @Expose
    private String category_name;
    @SerializedName("theme_package_name")
    @Expose
    private String theme_package_name;
    @SerializedName("theme_version")
    @Expose
    private String theme_version;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("images")
    private List<String> mImages;

    @SerializedName("theme_download_url")
    @Expose
    private String theme_download_url;

    // Getters and setters


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the value of the JSON key "des".
     */
    public String getDescription() {
        return des;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getViews() {
        return views;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public String getPrice() {
        return price;
    }

    public String getCatId() {
        return catid;
    }

    public String getCategoryName() {
        return category_name;
    }

    public String getThemePackageName() {
        return theme_package_name;
    }

    public String getThemeVersion() {
        return theme_version;
    }

    public String getSize() {
        return size;
    }

    public List<String> getImages() {
        return mImages;
    }

    public String getThemeDownloadUrl() {
        return theme_download_url;
    }

    // Parcelable related methods...

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write pairs with the read at the same position in the Parcel constructor, so adding,
     * removing or reordering a field here means changing both. For example, the leading int is
     * read back as id only because both sides start with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeInt(this.downloads);
        dest.writeString(this.views);
        // Parcel has no boolean writer here, so true is stored as byte 1 and false as 0.
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
        dest.writeString(this.price);
        dest.writeString(this.catid);
        dest.writeString(this.category_name);
        dest.writeString(this.theme_package_name);
        dest.writeString(this.theme_version);
        dest.writeString(this.size);
        // A null list is written as a null marker rather than failing, so it comes back as null
        // rather than an empty list.
        dest.writeStringList(this.mImages);
        dest.writeString(this.theme_download_url);
    }

    public ThemeDetailContent() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; a mismatch would shift
     * every later value into the wrong field.
     */
    protected ThemeDetailContent(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.des = in.readString();
        this.downloads = in.readInt();
        this.views = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written above.
        this.isPaid = in.readByte() != 0;
        this.price = in.readString();
        this.catid = in.readString();
        this.category_name = in.readString();
        this.theme_package_name = in.readString();
        this.theme_version = in.readString();
        this.size = in.readString();
        this.mImages = in.createStringArrayList();
        this.theme_download_url = in.readString();
    }

    public static final Parcelable.Creator<ThemeDetailContent> CREATOR = new Parcelable.Creator<ThemeDetailContent>() {
        @Override
        public ThemeDetailContent createFromParcel(Parcel source) {
            return new ThemeDetailContent(source);
        }

        @Override
        public ThemeDetailContent[] newArray(int size) {
            return new ThemeDetailContent[size];
        }
    };

    /**
     * Includes only id, title, description, size and category name, enough to identify a theme in
     * logs.
     */
    @Override
    public String toString() {
        return "id : " + id +
                ", title : " + title +
                ", des : " + des +
                ", size : " + size +
                ", category : " + category_name;
    }

}
