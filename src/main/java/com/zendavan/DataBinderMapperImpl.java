/*
 * Maps layout resource ids and root-view tags to generated binding classes for the data binding
 * library. Two static tables are built when the class loads. layoutIds maps a resource id to a
 * local index from 1 to 11, and tagLayouts, derived from it, maps a tag "layout/<name>_0" back to
 * the resource id. getDataBinder looks up the local index, checks that the view's tag is the
 * expected string, and builds the matching binding. Layouts not in the table give null.
 */
package com.zendavan;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AgreementTextBindingImpl;
import app.databinding.AlertBindingImpl;
import app.databinding.AppItemBindingImpl;
import app.databinding.GreenItemBindingImpl;
import app.databinding.GreenResultBindingImpl;
import app.databinding.RedAppsBindingImpl;
import app.databinding.RedFilesBindingImpl;
import app.databinding.ScanLayoutBindingImpl;
import app.databinding.StartBindingImpl;
import app.databinding.TermsBindingImpl;
import app.databinding.WebViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 11 matches the eleven layouts. Missing keys read as 0 from a SparseIntArray, which
     * is why getDataBinder treats only values above 0 as known layouts.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        layoutIds.put(R.layout.fragment_check_apps, 1);
        layoutIds.put(R.layout.fragment_consent, 2);
        layoutIds.put(R.layout.fragment_green_data_result, 3);
        layoutIds.put(R.layout.fragment_license, 4);
        layoutIds.put(R.layout.fragment_red_apps, 5);
        layoutIds.put(R.layout.fragment_red_files, 6);
        layoutIds.put(R.layout.fragment_start, 7);
        layoutIds.put(R.layout.green_list_item, 8);
        layoutIds.put(R.layout.license_agreement, 9);
        layoutIds.put(R.layout.red_app_item, 10);
        layoutIds.put(R.layout.red_list_item, 11);
    }

    private static final HashMap<String, Integer> tagLayouts = new HashMap<>();

    static {
        // The names must follow the order of the indexes assigned above, because entry i is paired
        // with local index i+1.
        String[] names = {"fragment_check_apps", "fragment_consent", "fragment_green_data_result", "fragment_license",
                "fragment_red_apps", "fragment_red_files", "fragment_start", "green_list_item", "license_agreement",
                "red_app_item", "red_list_item"};
        for (int i = 0; i < names.length; i++) {
            // Reverse lookup: indexOfValue(i+1) finds the slot that holds local index i+1, and
            // keyAt returns its resource id. For example, i=0 gives the key
            // "layout/fragment_check_apps_0" with the value R.layout.fragment_check_apps.
            tagLayouts.put("layout/" + names[i] + "_0", layoutIds.keyAt(layoutIds.indexOfValue(i + 1)));
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which means no layout.
        Integer layoutId = tag == null ? null : tagLayouts.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout declares a variable, so only BR._all (0) has a name.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Adds the library's base adapters mapper, so bindings from that module are resolved as
        // well.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Converts the resource id to a local index. A result of 0 means the layout is not one of
        // these eleven, and null is returned.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                // Each case also needs the exact "_0" tag, and a mismatch throws instead of
                // building a binding. Binding class names do not follow the layout names: case 11,
                // red_list_item, builds AlertBindingImpl, and case 1 builds ScanLayoutBindingImpl.
                switch (id) {
                    case 1:
                        if ("layout/fragment_check_apps_0".equals(tag)) {
                            return new ScanLayoutBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for fragment_check_apps is invalid. Received: " + tag);
                        }
                    case 2:
                        if ("layout/fragment_consent_0".equals(tag)) {
                            return new TermsBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for fragment_consent is invalid. Received: " + tag);
                        }
                    case 3:
                        if ("layout/fragment_green_data_result_0".equals(tag)) {
                            return new GreenResultBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for fragment_green_data_result is invalid. Received: " + tag);
                        }
                    case 4:
                        if ("layout/fragment_license_0".equals(tag)) {
                            return new WebViewBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for fragment_license is invalid. Received: " + tag);
                        }
                    case 5:
                        if ("layout/fragment_red_apps_0".equals(tag)) {
                            return new RedAppsBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for fragment_red_apps is invalid. Received: " + tag);
                        }
                    case 6:
                        if ("layout/fragment_red_files_0".equals(tag)) {
                            return new RedFilesBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for fragment_red_files is invalid. Received: " + tag);
                        }
                    case 7:
                        if ("layout/fragment_start_0".equals(tag)) {
                            return new StartBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for fragment_start is invalid. Received: " + tag);
                        }
                    case 8:
                        if ("layout/green_list_item_0".equals(tag)) {
                            return new GreenItemBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for green_list_item is invalid. Received: " + tag);
                        }
                    case 9:
                        if ("layout/license_agreement_0".equals(tag)) {
                            return new AgreementTextBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for license_agreement is invalid. Received: " + tag);
                        }
                    case 10:
                        if ("layout/red_app_item_0".equals(tag)) {
                            return new AppItemBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for red_app_item is invalid. Received: " + tag);
                        }
                    case 11:
                        if ("layout/red_list_item_0".equals(tag)) {
                            return new AlertBindingImpl(component, view);
                        } else {
                            throw new IllegalArgumentException("The tag for red_list_item is invalid. Received: " + tag);
                        }
                    // Not reached for ids found in layoutIds, since its values run only from 1 to
                    // 11.
                    default:
                        return null;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form never builds a binding. It only throws when the layout is known and the
        // first view has no tag; every other case returns null.
        if ((views != null && views.length != 0) && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

}
