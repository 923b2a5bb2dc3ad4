/*
 * Compound row for one building: it inflates building_layout into itself and fills an image, a
 * caption, a cost and a count. The image and caption come from XML attributes, while the cost and
 * count are looked up from Game with the buildingUid attribute. setCost and setN let callers
 * refresh those two fields later.
 */
package com.ko.countclickercase.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.clicker.Game;

public class BuildingView extends LinearLayout {

    public BuildingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.building_layout, this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BuildingView, 0, 0);
        // A missing buildingUid defaults to 0, so the row then shows the cost and count for id 0.
        int id = typedArray.getInt(R.styleable.BuildingView_buildingUid, 0);
        findViewById(R.id.building_image).setBackgroundResource(typedArray.getResourceId(R.styleable.BuildingView_buildingDrawable, 0));
        ((TextView) findViewById(R.id.building_name)).setText(typedArray.getText(R.styleable.BuildingView_buildingCaption));
        ((TextView) findViewById(R.id.building_cost)).setText(Game.getBuildingCost(id).getFormattedRounded());
        ((TextView) findViewById(R.id.building_n)).setText("" + Game.getBuildingN(id));
        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle();
    }

    /**
     * Returns the displayed caption, not the numeric uid; the cast requires the caption text to be
     * a String instance.
     */
    public String getBuildingId() {
        return (String) ((TextView) findViewById(R.id.building_name)).getText();
    }

    public void setCost(String cost) {
        ((TextView) findViewById(R.id.building_cost)).setText(cost);
    }

    public void setN(int n) {
        ((TextView) findViewById(R.id.building_n)).setText("" + n);
    }

}
