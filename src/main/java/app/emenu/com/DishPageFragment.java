/*
 * Builds the view for one page of a paged dish screen from its section_number argument. Section 1
 * creates a DishMenuView and stores it in NewDishFunOpreate.pollingTask. Section 2 creates a
 * DishOrderView with true, and any other number creates one with false. Both order views share
 * NewDishFunOpreate.messageHandler and are stored in orderListener, so the order page created last
 * replaces the earlier one there.
 */
package app.emenu.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DishPageFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup g, Bundle saved) {
        // The fragment needs an arguments bundle; a bundle without section_number yields 0, which
        // takes the false-flag branch.
        int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        if (sectionNumber == 1) {
            NewDishFunOpreate.pollingTask=new DishMenuView(getActivity());
            return NewDishFunOpreate.pollingTask;
        }
        else if (sectionNumber == 2) {
            NewDishFunOpreate.orderListener = new DishOrderView(getActivity(), true, NewDishFunOpreate.messageHandler);
            return NewDishFunOpreate.orderListener;
        }
        else {
            NewDishFunOpreate.orderListener = new DishOrderView(getActivity(), false, NewDishFunOpreate.messageHandler);
            return NewDishFunOpreate.orderListener;
        }
    }
}
