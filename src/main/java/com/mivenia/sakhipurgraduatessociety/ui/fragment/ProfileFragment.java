/*
 * Runs a profile form in a ViewPager whose pages, numbered 0 to 4, are changed only with the Next
 * and Skip buttons. A goNext flag in StoreData gates each press: while false the press is refused
 * with a toast, and a granted press clears it before moving one page right. onPageSelected then
 * sets the flag for the new page, from whether the local database holds a profile row (page 0) or
 * an education row (page 1) for the stored user id, or unconditionally on pages 2 and 3. Page 4
 * hides the button bar.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAddress;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileEducation;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context context;
    private StoreData storeData;
    private Button btnSkip, btnNext;
    private RelativeLayout rlbtn;
    private DatabaseAdapter databaseAdapter;
    private FragmentManager manager;
    private BasicInformationFragment basicInformationFragment;
    private EducationInformationFragment educationInformationFragment;
    private AddressFragment addressFragment;
    private JobInformationFragment jobInformationFragment;
    private AboutMyselfFragment aboutMyselfFragment;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Hold the last rows read from the database for the page checks; only their id decides the
     * flag.
     */
    private UserProfile userProfile = null;
    private UserProfileEducation userProfileEducation = null;
    private UserProfileAddress userProfileAddress = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        manager = getChildFragmentManager();
        storeData = StoreData.getInstance(context);
        databaseAdapter = new DatabaseAdapter(context);
        tabLayout=(TabLayout)view.findViewById(R.id.tablayout);
        viewPager=(ViewPager)view.findViewById(R.id.viewpager);
        btnSkip=(Button)view.findViewById(R.id.btn_skip);
        btnNext=(Button)view.findViewById(R.id.btn_next);
        rlbtn=(RelativeLayout)view.findViewById(R.id.rl);

        setupViewPager(viewPager);

        // The start state matches page 0: bar and Next visible, Skip hidden, and the flag cleared
        // until the profile check below.
        rlbtn.setVisibility(View.VISIBLE);
        btnSkip.setVisibility(View.GONE);
        storeData.setGoNext(false);

        // Skip and Next run the same logic; they differ only in where they show, Skip appearing on
        // pages 2 and 3.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before the move so that onPageSelected, fired while the page
                // changes, decides its value for the new page; clearing it afterwards would
                // overwrite that decision.
                if (storeData.getGoNext()) {
                    storeData.setGoNext(false);
                    setViewPagerRight();
                } else {
                    Toast.makeText(context, "You Have To Complete The Process", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeData.getGoNext()) {
                    storeData.setGoNext(false);
                    setViewPagerRight();
                } else {
                    Toast.makeText(context, "You Have To Complete The Process", Toast.LENGTH_LONG).show();
                }
            }
        });


        // With a stored profile row the first press on page 0 is granted at once; with no user id
        // stored the flag stays false.
        if (storeData.getUserID() != null) {

            databaseAdapter.open();
            userProfile = databaseAdapter.getUserProfileLogged(storeData.getUserID());
            databaseAdapter.close();

            if (userProfile != null) {
                if (userProfile.getId()!= null) {
                    storeData.setGoNext(true);
                }
            }
        }




        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {

                    // The last page hides the whole bar, so no press can move past it.
                    case 4:
                        rlbtn.setVisibility(View.GONE);
                        btnNext.setVisibility(View.GONE);
                        btnSkip.setVisibility(View.GONE);
                        break;
                    // Pages 2 and 3 grant the next press without any database check.
                    case 3:
                        storeData.setGoNext(true);
                        rlbtn.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        btnSkip.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        storeData.setGoNext(true);
                        rlbtn.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        btnSkip.setVisibility(View.VISIBLE);
                        break;
                    // Example: a user id is stored but no education row exists, so the flag is
                    // false and Next is refused here. With no user id the flag keeps the false set
                    // by the press that arrived.
                    case 1:

                        if (storeData.getUserID() != null) {

                            databaseAdapter.open();
                            userProfileEducation = databaseAdapter.getUserProfileEducationLogged(storeData.getUserID());
                            databaseAdapter.close();
                            if (userProfileEducation != null && userProfileEducation.getId()!= null) {
                                storeData.setGoNext(true);
                            } else {
                                storeData.setGoNext(false);
                            }
                        }

                        rlbtn.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        btnSkip.setVisibility(View.GONE);
                        break;
                    // Repeats the profile check from onCreateView each time page 0 is selected.
                    case 0:

                        rlbtn.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        btnSkip.setVisibility(View.GONE);
                        if (storeData.getUserID() != null) {

                            databaseAdapter.open();
                            userProfile = databaseAdapter.getUserProfileLogged(storeData.getUserID());
                            databaseAdapter.close();
                            if (userProfile != null && userProfile.getId()!= null) {
                                storeData.setGoNext(true);
                            } else {
                                storeData.setGoNext(false);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

        // Consume touches so pages can only be changed with the buttons
        view.findViewById(R.id.viewpager).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

    private void setViewPagerRight() {

        // Example: from page 2 it moves to 3; the check only refuses negative indices and indices
        // above 4.
        if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() <= 4) {
            Log.d("TAG", viewPager.getCurrentItem() + "");
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    private void setViewPagerLeft() {

        // From page 1 it moves to 0; at page 0 it does nothing.
        if (viewPager.getCurrentItem() >= 1) {
            Log.d("TAG", viewPager.getCurrentItem() + "");
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
    }


    /**
     * Pages follow insertion order: position n returns the n-th fragment added, and the page count
     * is the number added.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
