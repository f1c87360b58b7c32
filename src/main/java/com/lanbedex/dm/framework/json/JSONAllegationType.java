/*
 * Allegation type data from JSON with two ways to build an AllegationType.
 * insertTempAllegationType saves a placeholder that has only a name, an initial and a black
 * colour; JSONAllegation uses it for unknown types. assignValues builds an unsaved type from the
 * full payload, with its icon, colour and initial.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.AllegationType;
import com.lanbedex.dm.framework.db.AllegationTypeDao;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.sql.SQLException;

public class JSONAllegationType {
    private static final int DEFAULT_ICON_RES_ID = R.drawable.genogram_default;
    /**
     * Accepts either the "type" or the "allegationTypeName" key. setType writes the same field.
     */
    @SerializedName(value = "type", alternate = "allegationTypeName")
    private String allegationTypeName;
    private String allegationTypeIdentifier;
    private String iconIdentifier;
    private String indicatorColour;
    private String indicatorInitial;

    public String getType() {
        return allegationTypeName;
    }

    public void setType(String allegationTypeName) {
        this.allegationTypeName = allegationTypeName;
    }

    /**
     * The initial is the first character of the name, for example "Neglect" gives "N". A null or
     * empty name gives "". The SOR ID is the name itself, so a later lookup by that name finds
     * this row.
     */
    AllegationType insertTempAllegationType(AllegationTypeDao allegationTypeDao) throws SQLException {
        AllegationType allegationType = new AllegationType();
        String text = StringUtil.isNullOrEmpty(allegationTypeName) ? "" : allegationTypeName.substring(0, 1);

        allegationType.setText(text);
        allegationType.setColour("#000000");
        allegationType.setSORID(allegationTypeName);
        allegationType.setAllegationTypeName(allegationTypeName);

        allegationTypeDao.insert(allegationType);

        return allegationType;
    }

    /**
     * Does not insert anything. The icon is resolved by its identifier through BaseImageUtil, with
     * genogram_default as the fallback, so an unknown identifier still gives a drawable.
     */
    public AllegationType assignValues(Context context) {
        AllegationType allegationType = new AllegationType();
        allegationType.setSORID(allegationTypeIdentifier);
        allegationType.setColour(indicatorColour);
        allegationType.setIconResID(BaseImageUtil.getDrawableResourceID(context, iconIdentifier, DEFAULT_ICON_RES_ID));
        allegationType.setText(indicatorInitial);
        allegationType.setAllegationTypeName(allegationTypeName);

        return allegationType;
    }
}
