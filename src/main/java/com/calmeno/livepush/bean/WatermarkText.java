package com.calmeno.livepush.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One text watermark of the screen-capture stream: its text, colours, size in sp and its margins
 * on the copywriting canvas. Kept Serializable for the cached list and Parcelable for fragment
 * arguments.
 */
public class WatermarkText implements Serializable, Parcelable {

    /**
     * Fixed, so cached lists written by Java serialization still read after compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = 1L;

    private String text;
    /**
     * Defaults: white text, black outline, 16 sp and zero margins; the Parcel constructor
     * overwrites all of them.
     */
    private int textColor = Color.WHITE;
    private int strokeColor = Color.BLACK;
    private int textSize = 16;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public WatermarkText() {
    }

    /**
     * Reads in the exact order writeToParcel writes: text, both colours, size, then left, top,
     * right, bottom. A field added to one must go at the same spot in the other.
     */
    protected WatermarkText(Parcel in) {
        text = in.readString();
        textColor = in.readInt();
        strokeColor = in.readInt();
        textSize = in.readInt();
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
    }

    /**
     * Required by Parcelable, so the object can be rebuilt from fragment arguments.
     */
    public static final Creator<WatermarkText> CREATOR = new Creator<WatermarkText>() {
        @Override
        public WatermarkText createFromParcel(Parcel in) {
            return new WatermarkText(in);
        }

        @Override
        public WatermarkText[] newArray(int size) {
            return new WatermarkText[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(textColor);
        dest.writeInt(strokeColor);
        dest.writeInt(textSize);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
