/*
 * Describes a theme as the app tracks it: its package, id, local flag and version code, plus
 * optional full details from the store. Two instances are equal when their package names match,
 * whatever their other fields hold. That makes the package the key for sets and maps, and it must
 * be non-null before hashing or comparing. The object is Parcelable, and the nested details are
 * written as a Parcelable of their own.
 */
package com.rallenex.themestore.service.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeInfo implements Parcelable {

	private String mPackage;
	private int mId;
	private boolean mIsLocalTheme;
	private int mVersionCode;
	private ThemeDetailContent mThemeDetailContent;

	public String getPackage() {
		return mPackage;
	}

	public void setPackage(String aPackage) {
		this.mPackage = aPackage;
	}

	public boolean isLocalTheme() {
		return mIsLocalTheme;
	}

	public void setLocalTheme(boolean isLocalTheme) {
		this.mIsLocalTheme = isLocalTheme;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public void setVersionCode(int versionCode) {
		mVersionCode = versionCode;
	}

	public ThemeInfo() {

	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public ThemeDetailContent getThemeDetailContent() {
		return mThemeDetailContent;
	}

	public void setDetailContent(ThemeDetailContent themeDetailContent) {
		mThemeDetailContent = themeDetailContent;
	}

	/**
	 * Uses only the package name, in line with equals, so equal themes hash alike; a null package
	 * throws here.
	 */
	public int hashCode() {
		return mPackage.hashCode();
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof ThemeInfo))
			return false;
		ThemeInfo info = (ThemeInfo) obj;
		// The call is made on this object's package, so this side must be non-null; a null package
		// on the other side just gives false.
		return this.getPackage().equals(info.getPackage());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPackage);
		dest.writeInt(mId);
		dest.writeByte(mIsLocalTheme ? (byte) 1 : (byte) 0);
		dest.writeInt(mVersionCode);
		// writeParcelable records the class name before the contents, and it accepts null, so a
		// theme without details survives the round trip.
		dest.writeParcelable(this.mThemeDetailContent, flags);
	}

	protected ThemeInfo(Parcel in) {
		this.mPackage = in.readString();
		this.mId = in.readInt();
		this.mIsLocalTheme = in.readByte() != 0;
		this.mVersionCode = in.readInt();
		// The class loader lets the recorded class name be resolved when the nested
		// ThemeDetailContent is rebuilt, and the read order matches writeToParcel.
		this.mThemeDetailContent = in
				.readParcelable(ThemeDetailContent.class.getClassLoader());
	}

	public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
		@Override
		public ThemeInfo createFromParcel(Parcel source) {
			return new ThemeInfo(source);
		}

		@Override
		public ThemeInfo[] newArray(int size) {
			return new ThemeInfo[size];
		}
	};
}
