// Stand-in for the Android-PickerView area model class com.bigkoo.pickerview.model.District (not in the published library): written from the app's calls.
package com.bigkoo.pickerview.model;

/**
 * A district, e.g. {"id":"110101","name":"东城区"}.
 */
public class District {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
