// Stand-in for the Android-PickerView area model class com.bigkoo.pickerview.model.City (not in the published library): written from the app's calls.
package com.bigkoo.pickerview.model;

import java.util.List;

/**
 * A city with its districts,
 * e.g. {"id":"110100","name":"市辖区","area":[...]}.
 */
public class City {
    public String id;
    public String name;
    public List<District> area;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
