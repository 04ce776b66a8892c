package com.ms.flowerlive.widget;

import android.app.Activity;

import com.ms.flowerlive.widget.framework.entity.City;
import com.ms.flowerlive.widget.framework.entity.County;
import com.ms.flowerlive.widget.framework.entity.Province;
import com.ms.flowerlive.widget.framework.picker.LinkagePicker;
import com.ms.flowerlive.widget.framework.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the provinces and cities (asset city.json: [{"name":province, "cities":[city ...]}]) and
 * lets the user pick a province and a city. Province entries named with
 * {@link #setHideProvince(String)} are left out. The data holds no counties, so the county is
 * always null.
 */
public class AddressPickTask {

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private static final String CITY_FILE = "city.json";

    private final Activity activity;
    private final Set<String> hiddenProvinces = new HashSet<>();
    private Callback callback;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every caller hides counties, and the data has none, so the picker always shows two wheels.
     */
    public void setHideCounty(boolean hideCounty) {
    }

    public void setHideProvince(String provinceName) {
        hiddenProvinces.add(provinceName);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Loads the data and shows the picker, opened on the named province and city. A single name
     * may be a province or a city.
     */
    public void execute(String... names) {
        List<Province> provinces = load();
        if (provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        LinkagePicker picker = new LinkagePicker(activity, provinces, 2);
        picker.setSelectedItem(selection(provinces, names));
        picker.setOnPickListener(new LinkagePicker.OnPickListener() {
            @Override
            public void onPicked(Object first, Object second, Object third) {
                if (callback != null) {
                    callback.onAddressPicked((Province) first, (City) second, null);
                }
            }
        });
        picker.show();
    }

    private static String[] selection(List<Province> provinces, String[] names) {
        if (names == null || names.length != 1 || names[0] == null) {
            return names;
        }
        for (Province province : provinces) {
            if (province.getAreaName().startsWith(names[0])) {
                return names;
            }
        }
        for (Province province : provinces) {
            for (City city : province.getChildren()) {
                if (city.getAreaName().startsWith(names[0])) {
                    return new String[]{province.getAreaName(), city.getAreaName()};
                }
            }
        }
        return names;
    }

    private List<Province> load() {
        List<Province> provinces = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(ConvertUtils.toString(activity.getAssets().open(CITY_FILE)));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                Province province = new Province(p.getString("name"));
                if (hiddenProvinces.contains(province.getAreaName())) {
                    continue;
                }
                JSONArray cities = p.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    province.getChildren().add(new City(cities.getString(j)));
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            provinces.clear();
        }
        return provinces;
    }
}
