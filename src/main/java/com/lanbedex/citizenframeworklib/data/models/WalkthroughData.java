/*
 * Holds three int values for a walkthrough entry (image, heading text, body text) and lets them
 * travel in a Parcel. writeToParcel and the Parcel constructor must keep the same order (image,
 * then heading, then body) because the ints are read back by position alone; CREATOR rebuilds
 * instances through that constructor.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WalkthroughData implements Parcelable {

  private int image;
  private int headingText;
  private int bodyText;

  public WalkthroughData() {}

  public static final Creator<WalkthroughData> CREATOR =
      new Creator<WalkthroughData>() {
        @Override
        public WalkthroughData createFromParcel(Parcel in) {
          return new WalkthroughData(in);
        }

        @Override
        public WalkthroughData[] newArray(int size) {
          return new WalkthroughData[size];
        }
      };

  /**
   * Reads in the order writeToParcel writes, so a new field must be added at the same position in
   * both methods.
   */
  public WalkthroughData(Parcel in) {
    image = in.readInt();
    headingText = in.readInt();
    bodyText = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(image);
    dest.writeInt(headingText);
    dest.writeInt(bodyText);
  }

  public int getImage() {
    return image;
  }

  public void setImage(int image) {
    this.image = image;
  }

  public int getHeadingText() {
    return headingText;
  }

  public void setHeadingText(int headingText) {
    this.headingText = headingText;
  }

  public int getBodyText() {
    return bodyText;
  }

  public void setBodyText(int bodyText) {
    this.bodyText = bodyText;
  }
}
