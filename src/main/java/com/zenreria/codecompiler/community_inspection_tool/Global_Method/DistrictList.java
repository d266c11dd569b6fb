package com.zenreria.codecompiler.community_inspection_tool.Global_Method;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.zenreria.codecompiler.community_inspection_tool.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The names, in Bengali as the database keys use them, come from string-array resources. Each
 * list starts with its prompt; a name that isn't shipped gives the prompt alone.
 */
public class DistrictList {

    public static String[] Find_Upazela(Context context, String district) {
        return find(context, R.array.districts, R.array.district_upazilas, district, "উপজেলা নির্বাচন করুন");
    }

    public static String[] Find_Union(Context context, String upazila) {
        return find(context, R.array.upazilas, R.array.upazila_unions, upazila, "ইউনিয়ন নির্বাচন করুন");
    }

    /**
     * names and lists stand side by side: the list at a name's index holds that name's parts.
     */
    private static String[] find(Context context, int names, int lists, String name, String prompt) {
        Resources resources = context.getResources();
        List<String> result = new ArrayList<>();
        result.add(prompt);
        TypedArray arrays = resources.obtainTypedArray(lists);
        String[] keys = resources.getStringArray(names);
        for (int i = 0; i < keys.length; i++)
            if (keys[i].equals(name))
                result.addAll(Arrays.asList(resources.getStringArray(arrays.getResourceId(i, 0))));
        arrays.recycle();
        return result.toArray(new String[0]);
    }
}
