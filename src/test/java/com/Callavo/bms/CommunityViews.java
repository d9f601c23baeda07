package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** View look-ups shared by the members, vehicles and visitors tests. */
final class CommunityViews {

    private CommunityViews() {
    }

    /** The texts of every shown TextView under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The page at pos of a tile's tabs (viewPager_host), shown and loaded (view shownId visible). */
    static View tabPage(Fragment tabs, int pos, int shownId) {
        ((ViewPager) tabs.getView().findViewById(R.id.viewPager_host)).setCurrentItem(pos);
        settle();
        View v = tabs.getChildFragmentManager().getFragments().get(pos).getView();
        waitFor(() -> v.findViewById(shownId).getVisibility() == View.VISIBLE);
        return v;
    }
}
