/*
 * Builds the list of selectable entries for either vehicle types or option categories, depending
 * on which AppSettings mode is on. Each of twenty slots gets a name from a string-array resource,
 * an icon looked up by drawable name, and a visibility read by reflectively calling a numbered
 * AppSettings getter; only visible slots are kept.
 */
package com.solteno.util;

import android.content.Context;

import com.solteno.MainActivity;
import com.solteno.model.MoreOptionModel;
import com.netinformatika.netcab.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MoreOptionData {

    /**
     * Replaced with a new list on every getMoreOptionData call.
     */
    ArrayList<MoreOptionModel> optionList = null;
    Context context;

    public MoreOptionData(MainActivity activity) {
        this.context = activity;
    }

    //This method will create all option data and return it
    public ArrayList<MoreOptionModel> getMoreOptionData() {
        optionList = new ArrayList<MoreOptionModel>();

        // Holds twenty null names when neither mode is on; the resource arrays must have at least
        // twenty entries, since every slot indexes them.
        String optionName[] = new String[20];

        if(AppSettings.getEnableVehicleTypes()) {
            optionName = context.getResources().getStringArray(R.array.vehicleOptionName);
        } else if(AppSettings.getMoreOptionCategory()) {
            optionName = context.getResources().getStringArray(R.array.optionName);
        }

        for (int i = 0; i < 20; i++) {
            MoreOptionModel optionModel = new MoreOptionModel();
            optionModel.setId(i);
            optionModel.setVisible(getOptionVisible(i));
            optionModel.setOptionName(optionName[i]);
            // getIdentifier returns 0 when no drawable with the built name exists, the same value
            // used when neither mode is on.
            optionModel.setOptionIcon(AppSettings.getEnableVehicleTypes() ?
                            context.getResources().getIdentifier("icon_vehicle_type" + (i + 1), "drawable", context.getPackageName()) :
                            (AppSettings.getMoreOptionCategory() ? context.getResources().getIdentifier("icon_type" + (i + 1), "drawable", context.getPackageName()) :
                            0)
            );
            optionModel.setSelect(false);

            // Visibility is compared as text, so a slot is kept only when its getter's result
            // prints exactly as "true".
            if(optionModel.getVisible().equals("true"))
                optionList.add(optionModel);
        }

        return optionList;
    }
    //This method check the option is visible or not
    private String getOptionVisible(int position) {
        try {
            Method method = null;
            if(AppSettings.getEnableVehicleTypes()) {
                // Slot 0 calls getVehicleType1Enabled and slot 19 calls getVehicleType20Enabled.
                method = AppSettings.class.getMethod("getVehicleType" + (position + 1) + "Enabled");
            } else if(AppSettings.getMoreOptionCategory()) {
                method = AppSettings.class.getMethod("getType" + (position + 1) + "Enabled");
            }

            // The getters are static, so the target argument is ignored. With neither mode on,
            // method stays null, and the resulting exception, like a missing getter, maps to
            // "false".
            return method.invoke(AppSettings.class).toString();
        } catch (Exception e) {
            return "false";
        }
    }
}
