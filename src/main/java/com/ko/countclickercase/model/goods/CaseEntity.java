/*
 * Bundles a drawable resource id with a list of weapons and lets Android pass them through a
 * Parcel. writeToParcel writes the list first and the id second, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.ko.countclickercase.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class CaseEntity implements Parcelable {

    private List<CaseWeapon> weapons;
    private int drawableId;

    public List<CaseWeapon> getWeapons() {
        return weapons;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public CaseEntity(int drawableId, List<CaseWeapon> weapons) {
        this.drawableId = drawableId;
        this.weapons = weapons;
    }

    protected CaseEntity(Parcel in) {
        weapons = new ArrayList<>();
        // Fills a fresh list; since each CaseWeapon is Serializable, its values travel serialized,
        // so the restored weapons are separate objects from the sender's.
        in.readList(weapons, null);
        drawableId = in.readInt();
    }

    public static final Creator<CaseEntity> CREATOR = new Creator<CaseEntity>() {
        @Override
        public CaseEntity createFromParcel(Parcel in) {
            return new CaseEntity(in);
        }

        @Override
        public CaseEntity[] newArray(int size) {
            return new CaseEntity[size];
        }
    };

    @Override
    public String toString() {
        return "CaseEntity{" +
                "weapons=" + weapons +
                ", drawableId=" + drawableId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this before writeInt: the Parcel constructor reads the list first, and reordering
        // only one side would misread the stream.
        dest.writeList(weapons);
        dest.writeInt(drawableId);
    }
}
