// Stand-in for the province/city/district picker com.bigkoo.pickerview.AreaPickerView: a small working replacement written from the app's calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.model.City;
import com.bigkoo.pickerview.model.District;
import com.bigkoo.pickerview.model.Province;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AreaPickerView: three linked wheels, province, city and district. Turning the
 * province wheel refills the cities (first one selected) and turning the city wheel refills the
 * districts. Submit reports the three selected indexes; a column with no entries reports -1.
 */
public class AreaPickerView extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final int[] selectOptions;
    private List<Province> provinces = new ArrayList<>();

    private AreaPickerView(Builder builder) {
        super(builder.context, 3, false);
        this.listener = builder.listener;
        this.selectOptions = builder.selectOptions;
        applyStyle(builder.title, builder.submitText, builder.cancelColor, builder.submitColor,
                builder.titleBgColor, builder.textColorCenter, builder.contentTextSize);
        columns[0].setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillCities(0);
            fillDistricts(0);
        });
        columns[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts(0));
    }

    /**
     * Sets the provinces (with their cities and districts) and selects the builder's default
     * indexes.
     */
    public void setPicker(List<Province> provinces) {
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
        fillColumn(columns[0], provinceNames(this.provinces), selectOptions[0]);
        fillCities(selectOptions[1]);
        fillDistricts(selectOptions[2]);
    }

    private static List<String> provinceNames(List<Province> items) {
        List<String> names = new ArrayList<>();
        for (Province item : items) {
            names.add(item.getName());
        }
        return names;
    }

    private static List<String> cityNames(List<City> items) {
        List<String> names = new ArrayList<>();
        for (City item : items) {
            names.add(item.getName());
        }
        return names;
    }

    private static List<String> districtNames(List<District> items) {
        List<String> names = new ArrayList<>();
        for (District item : items) {
            names.add(item.getName());
        }
        return names;
    }

    private List<City> currentCities() {
        int p = selectedIndex(columns[0], provinces.size());
        if (p < 0 || provinces.get(p).city == null) {
            return Collections.emptyList();
        }
        return provinces.get(p).city;
    }

    private List<District> currentDistricts() {
        List<City> cities = currentCities();
        int c = selectedIndex(columns[1], cities.size());
        if (c < 0 || cities.get(c).area == null) {
            return Collections.emptyList();
        }
        return cities.get(c).area;
    }

    private void fillCities(int selected) {
        fillColumn(columns[1], cityNames(currentCities()), selected);
    }

    private void fillDistricts(int selected) {
        fillColumn(columns[2], districtNames(currentDistricts()), selected);
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(selectedIndex(columns[0], provinces.size()),
                    selectedIndex(columns[1], currentCities().size()),
                    selectedIndex(columns[2], currentDistricts().size()), v);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private String submitText;
        private Integer cancelColor;
        private Integer submitColor;
        private Integer titleBgColor;
        private Integer textColorCenter;
        private Integer contentTextSize;
        private final int[] selectOptions = new int[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        /**
         * Wheel text size in sp.
         */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        /**
         * Indexes selected when the provinces are set.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions[0] = option1;
            selectOptions[1] = option2;
            selectOptions[2] = option3;
            return this;
        }

        public AreaPickerView build() {
            return new AreaPickerView(this);
        }
    }
}
