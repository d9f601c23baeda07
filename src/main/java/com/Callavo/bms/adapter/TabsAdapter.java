/*
 * Backs a two-page chat pager: position 0 builds a ChatMemberFragment titled "Messages", and
 * position 1 a ChatGatekeeperFragment titled "Call".
 */
package com.Callavo.bms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Callavo.bms.fragment.ChatGatekeeperFragment;
import com.Callavo.bms.fragment.ChatMemberFragment;

public class TabsAdapter extends FragmentPagerAdapter {


    public TabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {


        switch (position) {
            case 0:
                return new ChatMemberFragment();
            case 1:
                return new ChatGatekeeperFragment();
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // getItem and getPageTitle cover positions 0 and 1, and this count keeps the pager from
        // asking for any other position.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {


        switch (position) {
            case 0:
                return "Messages";
            case 1:
                return "Call";
            default:
                return "Call";

        }
    }
}
